/*
 * Wires Tab2Frament's bound fields and its start button to the inflated view, failing if any
 * required view id is missing.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

public class Tab2Frament_ViewBinding implements Unbinder {
    public Tab2Frament_ViewBinding(final Tab2Frament target, View view) {
        target.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.iv_empty = Utils.findRequiredViewAsType(view, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
        target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);

        View view2;
        // The start button is looked up only to attach the listener; the debouncing listener
        // forwards the click to onClick and ignores clicks that come too soon after one is
        // handled.
        view2 = Utils.findRequiredView(view, R.id.start, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * unbind is empty, so the fields stay set and the listener stays attached.
     */
    @Override
    public void unbind() {
    }
}
