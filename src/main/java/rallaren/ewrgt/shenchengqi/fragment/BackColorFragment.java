/*
 * Shows the shared palette as a six-column grid, previews the chosen color as a tint on a sample
 * image and reports each new pick to the hosting activity. initViews wires the adapter's selection
 * callback to onColorSelected. onAttach captures the activity as the listener that receives the
 * change.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.adapter.ColorAdapter;
import rallaren.ewrgt.shenchengqi.base.BaseFragment;
import rallaren.ewrgt.shenchengqi.decoration.GridSpacingDecoration;
import rallaren.ewrgt.shenchengqi.entity.ColorModel;

@SuppressLint("NonConstantResourceId")
public class BackColorFragment extends BaseFragment {

    @BindView(R.id.iv_colorshow)
    ImageView iv_colorshow;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.bg_color_fragment;
    }

    @Override
    protected void initViews() {
        ColorAdapter adapter = new ColorAdapter(ColorModel.getColor());
        list.setLayoutManager(new GridLayoutManager(getContext(), 6));
        // With eight palette entries and six columns, the grid fills one row of six and a second
        // row of two.
        list.addItemDecoration(new GridSpacingDecoration(6, QMUIDisplayHelper.dp2px(getContext(), 19), QMUIDisplayHelper.dp2px(getContext(), 17)));
        list.setAdapter(adapter);
        adapter.setOnColorSelectedListener(this::onColorSelected);
    }

    private OnBackColorListener listener;

    private Integer selectedColor;

    /**
     * A non-null pick tints the preview, is remembered and is forwarded. A null pick only restores
     * the last remembered tint and reports nothing, and before any pick it does nothing at all.
     */
    private void onColorSelected(Integer color) {
        if (color != null) {
            iv_colorshow.setColorFilter(color);
            selectedColor = color;
            if (listener != null) {
                listener.onBackColorChanged(color);
            }
        } else if (selectedColor != null) {
            iv_colorshow.setColorFilter(selectedColor);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the hosting activity implements
        // OnBackColorListener.
        listener = (OnBackColorListener) getActivity();
    }

    public interface OnBackColorListener {
        void onBackColorChanged(int color);
    }
}
