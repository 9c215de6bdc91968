/*
 * Assigns ShengchengJiluActivity's top bar, list and empty-state image by looking up each id and
 * casting it through ButterKnife's Utils.findRequiredViewAsType. The quoted string names the field
 * in the error raised when a view is missing or has the wrong type.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

public class ShengchengJiluActivity_ViewBinding implements Unbinder {
    public ShengchengJiluActivity_ViewBinding(ShengchengJiluActivity activity, View view) {
        activity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        activity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        activity.iv_empty = Utils.findRequiredViewAsType(view, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    }

    /**
     * Nothing is cleared here, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
