/*
 * Binds the preview image and color grid by id and routes clicks on both the show and the hide
 * icon to the fragment's single onClick, which tells them apart by view id. unbind releases
 * nothing.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rallaren.ewrgt.shenchengqi.R;

public class CodeBgFragment_ViewBinding implements Unbinder {
    public CodeBgFragment_ViewBinding(final CodeBgFragment target, View view) {
        // findRequiredViewAsType throws if an id is missing or of another view type, so the layout
        // must hold all four views bound here.
        target.iv_colorshow = Utils.findRequiredViewAsType(view, R.id.iv_colorshow, "field 'iv_colorshow'", ImageView.class);
        target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        View view2 = Utils.findRequiredView(view, R.id.iv_showcodes, "method 'onClick'");
        // DebouncingOnClickListener drops a click that follows too closely on another, so a rapid
        // double tap reaches onClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same handler as the show icon; onClick chooses 1 or 2 from the clicked view's id.
        View view3 = Utils.findRequiredView(view, R.id.iv_hidecodes, "method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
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
