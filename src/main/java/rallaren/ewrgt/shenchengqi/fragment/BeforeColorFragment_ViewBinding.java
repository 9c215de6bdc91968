/*
 * Looks up this fragment's preview image and color grid by id as its view is built; unbind has
 * nothing to release.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rallaren.ewrgt.shenchengqi.R;

public class BeforeColorFragment_ViewBinding implements Unbinder {
    public BeforeColorFragment_ViewBinding(BeforeColorFragment beforeColorFragment, View view) {
        // findRequiredViewAsType throws when the id is missing from the layout or names a view of
        // another type, so both views are required.
        beforeColorFragment.iv_colorshow = Utils.findRequiredViewAsType(view, R.id.iv_colorshow, "field 'iv_colorshow'", ImageView.class);
        beforeColorFragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
