/*
 * Paints each row's color view with one colour from the list and hands the tapped row's colour to
 * a listener, which may be set or replaced at any time.
 */
package rallaren.ewrgt.shenchengqi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import rallaren.ewrgt.shenchengqi.R;

/**
 * A swatch per colour; tapping one hands its colour to the listener.
 */
public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private OnColorSelectedListener listener;

    public ColorAdapter(List<Integer> colors) {
        super(R.layout.item_color, colors);
        setOnItemClickListener((adapter, view, position) -> {
            // Taps made before a listener is set are ignored.
            if (listener != null) {
                listener.onColorSelected(getItem(position));
            }
        });
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer color) {
        // Each Integer is a packed ARGB colour used as the background, not a resource id.
        holder.setBackgroundColor(R.id.color, color);
    }

    public interface OnColorSelectedListener {
        void onColorSelected(Integer color);
    }
}
