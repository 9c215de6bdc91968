/*
 * Each item is a drawable resource id set on the row's icon view. The adapter adds no click
 * handler, so callers attach their own through the BaseQuickAdapter listeners.
 */
package rallaren.ewrgt.shenchengqi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import rallaren.ewrgt.shenchengqi.R;

/**
 * A row per menu icon of the 我的 tab.
 */
public class MineMenuAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MineMenuAdapter(List<Integer> icons) {
        super(R.layout.item_mine_menu, icons);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer icon) {
        holder.setImageResource(R.id.icon, icon);
    }
}
