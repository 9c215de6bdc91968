/*
 * Finds ErweimaCodeActivity's views in the given root and writes them straight into its fields,
 * then wires three buttons to one shared click listener. Every lookup is required, so a layout
 * missing any of these ids fails here in the constructor rather than later. The target's fields
 * are set directly, so they must stay visible to this package.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.view.ColorPickerView;

/**
 * Binds ErweimaCodeActivity's views; the logo, share and save buttons all go to its onClick.
 */
public class ErweimaCodeActivity_ViewBinding implements Unbinder {
    public ErweimaCodeActivity_ViewBinding(final ErweimaCodeActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.tv_output = Utils.findRequiredViewAsType(source, R.id.tv_output, "field 'tv_output'", TextView.class);
        target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", ConstraintLayout.class);
        target.icColor = Utils.findRequiredViewAsType(source, R.id.icColor, "field 'icColor'", ColorPickerView.class);
        // Field names and ids differ here: tabSegment comes from R.id.tabs and, below, viewPager
        // from R.id.pagers.
        target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagers, "field 'viewPager'", QMUIViewPager.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
        // One DebouncingOnClickListener serves all three buttons, so a second tap on any of them
        // is dropped until the debounce resets. target.onClick must tell the buttons apart by view
        // id.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        Utils.findRequiredView(source, R.id.iv_logo, "method 'onClick'").setOnClickListener(onClick);
        Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'").setOnClickListener(onClick);
        Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'").setOnClickListener(onClick);
    }

    @Override
    public void unbind() {
    }
}
