/*
 * Assigns ColorSetActivity's preview image, top bar, colour picker and swatch list by looking up
 * each id in the source view with a type check. Each lookup throws if its view is absent, and
 * unbind is empty, so the references are never cleared.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.view.ColorPickerView;

public class ColorSetActivity_ViewBinding implements Unbinder {
    public ColorSetActivity_ViewBinding(ColorSetActivity target, View source) {
        target.iv_colorshow = Utils.findRequiredViewAsType(source, R.id.iv_colorshow, "field 'iv_colorshow'", ImageView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.icColor = Utils.findRequiredViewAsType(source, R.id.icColor, "field 'icColor'", ColorPickerView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
