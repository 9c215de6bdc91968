package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

/**
 * Fills the four bound view fields of AboutActivity from source, each looked up by resource id.
 * The topBar field is found under R.id.topbar, which is all lowercase.
 */
public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.version = c.c(source, R.id.version, "field 'version'", TextView.class);
        target.tv_customer_service = c.c(source, R.id.tv_customer_service, "field 'tv_customer_service'", TextView.class);
        target.tv_service_des = c.c(source, R.id.tv_service_des, "field 'tv_service_des'", TextView.class);
    }
}
