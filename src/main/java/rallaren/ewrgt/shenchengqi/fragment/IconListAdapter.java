/*
 * Binds a list of drawable resource ids to rows of the frag_home_item layout, loading each id into
 * the row's img view through Glide.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import rallaren.ewrgt.shenchengqi.R;

class IconListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

  public IconListAdapter(List<Integer> data) {
    super(R.layout.frag_home_item, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Integer item) {
    // Glide is tied to the adapter's context, so loading follows that context's lifecycle.
    Glide.with(getContext())
        .load(item)
        .into((ImageView) helper.getView(R.id.img));
  }

}
