/*
 * Binds the home screen's top bar and icon grid by id and sends clicks on the toQrCode view to the
 * fragment's onClick. unbind releases nothing.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment_ViewBinding(final HomeFragment target, View view) {
        // findRequiredViewAsType throws if the id is missing or names a view of another type, so
        // the layout must contain each bound view.
        target.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        View view2 = Utils.findRequiredView(view, R.id.toQrCode, "method 'onClick'");
        // DebouncingOnClickListener drops a click that follows too closely on another, so a quick
        // double tap starts the activity once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
