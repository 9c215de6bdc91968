/*
 * Wires the batch-result options screen's views to a PiliangMoreActivity. It looks up nine views
 * by id in the given root, stores four of them as QMUIAlphaImageButton fields on the target, and
 * gives all nine a debouncing click listener. Each listener passes the clicked view to the single
 * target.onClick(View), so onClick must tell the buttons apart by the view it receives.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import rallaren.ewrgt.shenchengqi.R;

public class PiliangMoreActivity_ViewBinding implements Unbinder {
  public PiliangMoreActivity_ViewBinding(PiliangMoreActivity target, View source) {
    View view;
    // findRequiredView throws, naming the quoted field and method, when the id is absent from
    // source, so the layout must hold all nine of these ids; castView likewise throws if the view
    // is not a QMUIAlphaImageButton.
    view = Utils.findRequiredView(source, R.id.clear_logo, "field 'clear_logo' and method 'onClick'");
    target.clear_logo = Utils.castView(view, R.id.clear_logo, "field 'clear_logo'", QMUIAlphaImageButton.class);
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before its posted
    // re-enable runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replace_logo, "field 'replace_logo' and method 'onClick'");
    target.replace_logo = Utils.castView(view, R.id.replace_logo, "field 'replace_logo'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_codes, "field 'clear_codes' and method 'onClick'");
    target.clear_codes = Utils.castView(view, R.id.clear_codes, "field 'clear_codes'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replace_bg, "field 'replace_bg' and method 'onClick'");
    target.replace_bg = Utils.castView(view, R.id.replace_bg, "field 'replace_bg'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only get listeners; no field is kept for them.
    view = Utils.findRequiredView(source, R.id.replace_qianjin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_pdf, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind is empty, so fields and listeners stay set on the target after it is called.
   */
  @Override
  public void unbind() {
  }
}
