/*
 * Wires TiaomaCodeActivity's annotated fields to views found by ID in the source view. It also
 * gives the generate, save and share buttons debounced click listeners that all forward to the
 * activity's onClick, which tells them apart by view ID. unbind is empty, so fields and listeners
 * stay set after it is called.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.view.ColorPickerView;

public class TiaomaCodeActivity_ViewBinding implements Unbinder {
    /**
     * Each required lookup fails with an exception naming the field or method when the ID is
     * absent or the view has the wrong type.
     */
    public TiaomaCodeActivity_ViewBinding(TiaomaCodeActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.tv_output = Utils.findRequiredViewAsType(source, R.id.tv_output, "field 'tv_output'", TextView.class);
        target.icColor = Utils.findRequiredViewAsType(source, R.id.icColor, "field 'icColor'", ColorPickerView.class);
        // The generate button is looked up once and used both as the field value and as the click
        // source.
        View shengchengView = Utils.findRequiredView(source, R.id.iv_shengcheng, "field 'iv_shengcheng' and method 'onClick'");
        target.iv_shengcheng = Utils.castView(shengchengView, R.id.iv_shengcheng, "field 'iv_shengcheng'", QMUIAlphaImageButton.class);
        // Butterknife's debouncing listener drops further clicks until the current one has been
        // handled.
        shengchengView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagers, "field 'viewPager'", QMUIViewPager.class);
        target.ll_imgbg = Utils.findRequiredViewAsType(source, R.id.ll_imgbg, "field 'll_imgbg'", LinearLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        // Save and share have no fields; only their listeners are attached.
        Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
