/*
 * Connects SmTiaomaResultActivity's fields to its layout. Each id is looked up in the source view,
 * cast to the field's declared type and assigned to the activity. The start and ib_copy buttons
 * also get debouncing click listeners, and both route to the activity's single onClick, which
 * tells them apart by view id. The required lookups fail at once if the layout lacks an id. unbind
 * is empty, so the fields and listeners stay in place for the activity's lifetime.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

public class SmTiaomaResultActivity_ViewBinding implements Unbinder {

    public SmTiaomaResultActivity_ViewBinding(final SmTiaomaResultActivity target, View source) {

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.iv_tmResult = Utils.findRequiredViewAsType(source, R.id.iv_tmResult, "field 'iv_tmResult'", ImageView.class);
        // One lookup serves both the field assignment and the listener attached below.
        View view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ib_copy, "field 'ib_copy' and method 'onClick'");
        target.ib_copy = Utils.castView(view2, R.id.ib_copy, "field 'ib_copy'", QMUIAlphaImageButton.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
