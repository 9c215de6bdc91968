/*
 * Shows the text of each scanned code, one PiLiangModel per row.
 */
package rallaren.ewrgt.shenchengqi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.entity.PiLiangModel;

/**
 * A row per code scanned into a batch-scan file.
 */
public class PiLiangAdapter extends BaseQuickAdapter<PiLiangModel, BaseViewHolder> {

    public PiLiangAdapter(List<PiLiangModel> codes) {
        super(R.layout.item_piliang, codes);
    }

    @Override
    protected void convert(BaseViewHolder holder, PiLiangModel code) {
        // Only codeMsg is bound; the model's file name is not shown.
        holder.setText(R.id.codeMsg, code.getCodeMsg());
    }
}
