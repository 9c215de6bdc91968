/*
 * A generic history list shared by the scan and make histories. It binds a CodeRecord's type, text
 * and image path. Taps on a row's delete and share buttons go to listeners along with the position
 * and the record.
 */
package rallaren.ewrgt.shenchengqi.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.entity.CodeRecord;

/**
 * A history row per record: its image, type and text, with share and delete buttons.
 */
public class RecordAdapter<T extends CodeRecord> extends BaseQuickAdapter<T, BaseViewHolder> {

    private OnRecordListener<T> deleteListener;
    private OnRecordListener<T> shareListener;

    public RecordAdapter(List<T> records) {
        super(R.layout.item_history, records);
        addChildClickViewIds(R.id.delete, R.id.share);
        setOnItemChildClickListener((adapter, view, position) -> {
            // Only these two ids report clicks, so any registered child other than delete is
            // share.
            OnRecordListener<T> listener = view.getId() == R.id.delete ? deleteListener : shareListener;
            if (listener != null) {
                // The record is read at tap time, so after removals the listener gets the row's
                // current item.
                listener.onRecord(position, getItem(position));
            }
        });
    }

    public void setOnDeleteListener(OnRecordListener<T> listener) {
        deleteListener = listener;
    }

    public void setOnShareListener(OnRecordListener<T> listener) {
        shareListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, T record) {
        holder.setText(R.id.type, record.getType()).setText(R.id.codeMsg, record.getCodeMsg());
        // Glide loads the saved image path asynchronously and replaces whatever a recycled row was
        // showing.
        Glide.with(getContext()).load(record.getImg()).into((ImageView) holder.getView(R.id.img));
    }

    public interface OnRecordListener<T> {
        void onRecord(int position, T record);
    }
}
