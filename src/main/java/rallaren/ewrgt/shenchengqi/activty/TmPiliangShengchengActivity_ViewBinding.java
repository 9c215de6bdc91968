/*
 * Assigns TmPiliangShengchengActivity's topbar, input, start button and banner fields from views
 * found by ID in the source view. It also gives the start button a debounced listener that
 * forwards to onClick.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

public class TmPiliangShengchengActivity_ViewBinding implements Unbinder {
    public TmPiliangShengchengActivity_ViewBinding(TmPiliangShengchengActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_codes = Utils.findRequiredViewAsType(source, R.id.et_codes, "field 'et_codes'", EditText.class);
        // The start button is looked up once, cast for the field, and used again as the click
        // source.
        View startView = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(startView, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
        startView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * Nothing is released here; the fields and the click listener stay set.
     */
    @Override
    public void unbind() {
    }
}
