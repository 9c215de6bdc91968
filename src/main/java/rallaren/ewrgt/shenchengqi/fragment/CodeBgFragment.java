/*
 * Offers the shared palette in a four-column grid, tints a preview image with the chosen color and
 * reports it to the hosting activity. Two icons send a show or hide request to the same activity
 * as the number 1 or 2. Selection flows from the adapter into onColorSelected, clicks reach
 * onClick through the view binding, and onAttach supplies the OnCodeBgListener that receives both
 * kinds of report.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.adapter.ColorAdapter;
import rallaren.ewrgt.shenchengqi.base.BaseFragment;
import rallaren.ewrgt.shenchengqi.decoration.GridSpacingDecoration;
import rallaren.ewrgt.shenchengqi.entity.ColorModel;

@SuppressLint("NonConstantResourceId")
public class CodeBgFragment extends BaseFragment {

    @BindView(R.id.iv_colorshow)
    ImageView iv_colorshow;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.codebg_fragment;
    }

    @Override
    protected void initViews() {
        ColorAdapter adapter = new ColorAdapter(ColorModel.getColor());
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Eight palette entries in four columns make two full rows of four.
        list.addItemDecoration(new GridSpacingDecoration(4, QMUIDisplayHelper.dp2px(getContext(), 19), QMUIDisplayHelper.dp2px(getContext(), 17)));
        list.setAdapter(adapter);
        adapter.setOnColorSelectedListener(this::onColorSelected);
    }

    @OnClick({R.id.iv_showcodes, R.id.iv_hidecodes})
    public void onClick(View view){
        // Show is sent as 1 and hide as 2; this fragment reports only these two numbers, so the
        // receiving activity must read them the same way.
        switch (view.getId()){
            case R.id.iv_hidecodes:
                if (listener != null) {
                    listener.onCodeVisibilityChanged(2);
                }
                break;
            case R.id.iv_showcodes:
                if (listener != null) {
                    listener.onCodeVisibilityChanged(1);

                }
                break;
        }
    }

    private OnCodeBgListener listener;

    private Integer selectedColor;

    /**
     * A non-null color retints the preview, is stored and is reported as the new code background.
     * A null color only re-applies the stored tint and reports nothing; with nothing stored it
     * does nothing.
     */
    private void onColorSelected(Integer color) {
        if (color != null) {
            iv_colorshow.setColorFilter(color);
            selectedColor = color;
            if (listener != null) {
                listener.onCodeBgChanged(color);
            }
        } else if (selectedColor != null) {
            iv_colorshow.setColorFilter(selectedColor);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the hosting activity implements
        // OnCodeBgListener.
        listener = (OnCodeBgListener) getActivity();
    }

    public interface OnCodeBgListener {
        void onCodeBgChanged(int color);
        void onCodeVisibilityChanged(int code);
    }
}
