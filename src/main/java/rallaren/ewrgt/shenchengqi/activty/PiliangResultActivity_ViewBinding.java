/*
 * Binds PiliangResultActivity's top bar and RecyclerView by id; each lookup throws when the id is
 * missing or the view has another type.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

public class PiliangResultActivity_ViewBinding implements Unbinder {
  public PiliangResultActivity_ViewBinding(PiliangResultActivity target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  /**
   * Empty, so both fields stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
