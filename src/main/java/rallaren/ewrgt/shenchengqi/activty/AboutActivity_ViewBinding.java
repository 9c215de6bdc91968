/*
 * Wires AboutActivity's four view fields by looking up each id in the source view and casting the
 * view to the field's type. unbind is empty, so the fields keep their view references afterwards.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, and the quoted field name appears in the error message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.tv_customer_service = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tv_customer_service'", TextView.class);
        target.tv_service_des = Utils.findRequiredViewAsType(source, R.id.tv_service_des, "field 'tv_service_des'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
