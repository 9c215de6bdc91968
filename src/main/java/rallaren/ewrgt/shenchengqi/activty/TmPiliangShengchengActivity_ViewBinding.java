package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

/**
 * Binds the toolbar, input box, start button and banner into the activity's fields. Only the start
 * button gets a click listener, which forwards to onClick.
 */
public class TmPiliangShengchengActivity_ViewBinding implements Unbinder {
    public TmPiliangShengchengActivity_ViewBinding(TmPiliangShengchengActivity target, View source) {
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_codes = c.c(source, R.id.et_codes, "field 'et_codes'", EditText.class);
        View startView = c.b(source, R.id.start, "field 'start' and method 'onClick'");
        target.start = c.a(startView, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
        startView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });
        target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

}
