/*
 * Shows the batch result's options and closes after any choice except replace logo, which waits
 * for the picker first. Choices the caller handles go back through setResult, so the caller must
 * start this screen for a result to receive them. Logo and colour changes leave by other routes
 * and set no result. The intent's clearCodes and type are read once in init.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import org.greenrobot.eventbus.EventBus;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.entity.MediaModel;

/**
 * The batch result's more menu. Each choice answers PiliangResultActivity with a result code (1
 * clear logo, 60 hide text, 61 show it, 5 save, 7 share, 8 PDF); a new logo goes out as a
 * MediaModel event and a colour through ColorSetActivity (settype 7 foreground, 8 background).
 */
@SuppressLint("NonConstantResourceId")
public class PiliangMoreActivity extends BaseActivity {

    @BindView(R.id.clear_logo)
    QMUIAlphaImageButton clear_logo;
    @BindView(R.id.replace_logo)
    QMUIAlphaImageButton replace_logo;
    @BindView(R.id.clear_codes)
    QMUIAlphaImageButton clear_codes;
    @BindView(R.id.replace_bg)
    QMUIAlphaImageButton replace_bg;

    private int clearCodes;
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.piliang_more_activity;
    }

    @Override
    protected void init() {
        clearCodes = getIntent().getIntExtra("clearCodes", 0);
        // Selected while the text is hidden: the button then offers to show it.
        clear_codes.setSelected(clearCodes == 1);
        // Barcodes carry no logo.
        if (getIntent().getIntExtra("type", -1) == 3) {
            clear_logo.setVisibility(View.GONE);
            replace_logo.setVisibility(View.GONE);
        }
        // The launcher must be registered here during onCreate. Registering after the activity has
        // started throws.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> {
            // Backing out of the picker leaves this screen open. A pick posts the first path and
            // closes without setResult.
            if (result.isPicker()) {
                EventBus.getDefault().post(new MediaModel(result.getFirstPath()));
                finish();
            }
        });
    }

    @OnClick({R.id.clear_logo, R.id.replace_logo, R.id.clear_codes, R.id.replace_qianjin, R.id.replace_bg, R.id.save,
            R.id.share, R.id.to_pdf, R.id.cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_logo:
                answer(1);
                break;
            case R.id.replace_logo:
                // Opens the media picker with default parameters. The answer arrives in the
                // callback registered in init.
                pickerLauncher.launch(new MediaPickerParameter());
                break;
            case R.id.clear_codes:
                // Toggles from the current state: clearCodes 0 answers 60 and any other value
                // answers 61, so 1 gives 61.
                answer(clearCodes == 0 ? 60 : 61);
                break;
            case R.id.replace_qianjin:
                openColorSet(7);
                break;
            case R.id.replace_bg:
                openColorSet(8);
                break;
            case R.id.save:
                answer(5);
                break;
            case R.id.share:
                answer(7);
                break;
            case R.id.to_pdf:
                answer(8);
                break;
            case R.id.cancle:
                finish();
                break;
        }
    }

    /**
     * The code is set before finish so the caller receives it. finish alone would deliver
     * RESULT_CANCELED.
     */
    private void answer(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * ColorSetActivity is started on its own, not for a result, and this screen closes at once, so
     * the caller gets no code for colour changes.
     */
    private void openColorSet(int setType) {
        startActivity(new Intent(this, ColorSetActivity.class).putExtra("settype", setType));
        finish();
    }
}
