/*
 * Lets the user pick a foreground or background colour from a grid of preset swatches or from a
 * ColorPickerView; the "settype" extra chooses the side, 7 for foreground and any other value for
 * background. Both inputs update selectedColor. The confirm button writes that colour into a
 * PiliangShengchengModel, saves it, posts a ColorSetModel on the EventBus and closes the screen.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.greenrobot.eventbus.EventBus;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.adapter.ColorAdapter;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.decoration.GridSpacingDecoration;
import rallaren.ewrgt.shenchengqi.entity.ColorModel;
import rallaren.ewrgt.shenchengqi.entity.ColorSetModel;
import rallaren.ewrgt.shenchengqi.entity.PiliangShengchengModel;
import rallaren.ewrgt.shenchengqi.view.ColorPickerView;

@SuppressLint("NonConstantResourceId")
public class ColorSetActivity extends BaseActivity {

    @BindView(R.id.icColor)
    ColorPickerView icColor;
    @BindView(R.id.iv_colorshow)
    ImageView iv_colorshow;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Read once in init. It is -1 when the extra is absent, which takes the background path.
     */
    private int setType;

    /**
     * Null until a swatch or the picker supplies a colour; whichever of the two fired last wins.
     */
    private Integer selectedColor;

    private final PiliangShengchengModel batchModel = new PiliangShengchengModel();

    @Override
    protected int getLayoutId() {
        return R.layout.qianjing_color_set;
    }

    @Override
    protected void init() {

        setType = getIntent().getIntExtra("settype", -1);

        if (setType == 7) {
            topbar.setTitle("前景色");
        } else {
            topbar.setTitle("背景色");
        }
        topbar.addRightImageButton(R.mipmap.sure_icon, R.id.top_bar_right_image)
                .setOnClickListener((v) -> onSureClick(v));


        ColorAdapter colorAdapter = new ColorAdapter(ColorModel.getColor());
        list.setLayoutManager(new GridLayoutManager(context, 6));
        // Six columns, with spacings of 19dp and 17dp converted to pixels for the current screen
        // density.
        list.addItemDecoration(new GridSpacingDecoration(6
                , QMUIDisplayHelper.dp2px(context,19)
                ,QMUIDisplayHelper.dp2px(context,17)));
        list.setAdapter(colorAdapter);


        colorAdapter.setOnColorSelectedListener((color) -> updateColorPreview(color));


        bindColorListener();
    }


    private void bindColorListener() {
        icColor.setColorChangeListener((color) -> onColorChanged(color));
    }

    private void updateColorPreview(final Integer color) {
        // A null swatch colour re-applies the previous selection to the preview and leaves
        // selectedColor unchanged.
        if (color != null) {
            iv_colorshow.setColorFilter(color);
            selectedColor = color;
        } else {
            iv_colorshow.setColorFilter(selectedColor);
        }
    }

    /**
     * Picker changes update the stored colour but do not tint the preview image.
     */
    private void onColorChanged(int color) {
        selectedColor = color;
    }


    private void onSureClick(View v) {

        // Only the field for the chosen side is set, and the other side keeps whatever the new
        // model holds. The posted event carries both colours plus type 7 or 8.
        if (setType == 7) {
            batchModel.setColorbefore(selectedColor);
            batchModel.setTotype(7);
        } else {
            batchModel.setColorback(selectedColor);
            batchModel.setTotype(8);
        }
        batchModel.save();

        EventBus.getDefault().post(
                new ColorSetModel(batchModel.getColorback(), batchModel.getTotype(),batchModel.getColorbefore())
        );
        finish();

    }


}
