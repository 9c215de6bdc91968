/*
 * Binds the fragment's preview image and color grid by id when its view is created; unbind
 * releases nothing.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rallaren.ewrgt.shenchengqi.R;

public class BackColorFragment_ViewBinding implements Unbinder {
    public BackColorFragment_ViewBinding(BackColorFragment backColorFragment, View view) {
        // findRequiredViewAsType throws if the layout lacks this id or the view has another type,
        // so the layout must contain both views.
        backColorFragment.iv_colorshow = Utils.findRequiredViewAsType(view, R.id.iv_colorshow, "field 'iv_colorshow'", ImageView.class);
        backColorFragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
