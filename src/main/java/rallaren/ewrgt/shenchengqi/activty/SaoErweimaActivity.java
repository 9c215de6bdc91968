/*
 * Reads codes from the camera and from album images, and passes the decoded text to
 * SmTiaomaResultActivity with type 1. init builds the camera scanner on the preview view, then the
 * album picker. A live scan arrives in onScanResultCallback; a picked image is decoded on a new
 * thread and its result posted back to the UI thread. Once either path has started the result
 * screen, it finishes this activity.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.camera.view.PreviewView;

import butterknife.BindView;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.king.zxing.ViewfinderView;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.util.CodeUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.google.zxing.Result;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.ad.AdBaseActivity;
import rallaren.ewrgt.shenchengqi.util.PermissionHelper;

@SuppressLint("NonConstantResourceId")
public class SaoErweimaActivity extends AdBaseActivity implements CameraScan.OnScanResultCallback {


    /**
     * Null until initCapture runs in init; toggleTorch returns early while it is null.
     */
    private CameraScan captureHelper;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.previewView)
    PreviewView previewView;
    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;
    @BindView(R.id.ivFlashlight)
    ImageView ivFlashlight;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    /**
     * Cleared on the first live scan so later callbacks from the scanner do not start the result
     * screen again.
     */
    private boolean scanEnabled = true;

    /**
     * Starts a new thread on each call; nothing here joins or cancels it.
     */
    private void runInBackground(final Runnable runnable) {
        new Thread(runnable).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saoerweima_activity;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onAlbumClick(View v) {
        pickerLauncher.launch(new MediaPickerParameter());

    }

    /**
     * Scans only when the picker reports a selection, using the first chosen path.
     */
    private void onPickerResult(MediaPickerResult result) {
        if (result.isPicker()) {
            scanImage(result.getFirstPath());
        }
    }

    protected void onFlashlightToggle() {
        toggleTorch();
    }

    /**
     * Reads the torch state and sets the opposite, keeping the button's selected state in step
     * with it.
     */
    protected void toggleTorch() {
        if (null == captureHelper) {
            return;
        }
        boolean isOpen = captureHelper.isTorchEnabled();
        captureHelper.enableTorch(!isOpen);
        if (null != ivFlashlight) {
            ivFlashlight.setSelected(!isOpen);
        }
    }

    private void onFlashlightClick(View view) {
        onFlashlightToggle();
    }

    /**
     * Vibration is turned off before the camera starts. The flashlight lookup then replaces the
     * bound ivFlashlight with the view found for getFlashlightViewId, which is the same id, and
     * gives it the click handler.
     */
    private void initCapture() {
        DefaultCameraScan cameraScan = new DefaultCameraScan(this, previewView);
        captureHelper = cameraScan;
        cameraScan.setOnScanResultCallback(this);//设置分析结果回调
        cameraScan.setVibrate(false);
        cameraScan.startCamera();

        int flashlightId = getFlashlightViewId();
        if (flashlightId != 0) {
            ivFlashlight = findViewById(flashlightId);
            if (ivFlashlight != null) {
                ivFlashlight.setOnClickListener(this::onFlashlightClick);
            }
        }

    }

    @Override
    public void onScanResultFailure() {

    }

    @Override
    protected void init() {
        topbar.setTitle("二维码扫描");
        QMUIAlphaImageButton backBtn = topbar.addLeftBackImageButton();
        backBtn.setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("相册", R.id.top_bar_right_text).setOnClickListener(this::onAlbumClick);
        // initCapture must come before toggleTorch, which does nothing while captureHelper is
        // null; toggling here flips the torch from whatever state the new scanner reports.
        initCapture();
        toggleTorch();
        showBanner(bannerView);

        PermissionHelper.requestPermissions(this, () -> {
            Log.d("TAG", "init: get Permissions");
        }, Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        // pickerLauncher is set only here, so the album button relies on init having run.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), this::onPickerResult);
    }

    /**
     * 扫描结果回调
     *
     * @param result 扫描结果
     */
    @Override
    public boolean onScanResultCallback(Result result) {
        // Returns false in every case: either the flag was just cleared or it was already false.
        if (scanEnabled) {
            String text = result.getText();
            Intent intent = new Intent(this, SmTiaomaResultActivity.class);
            intent.putExtra("result", text);
            intent.putExtra("type", 1);
            scanEnabled = false;
            startActivity(intent);
            finish();
            Log.d("TAG", "onScanResultCallback: " + text);
        }
        return scanEnabled;
    }

    /**
     * 获取闪光灯按钮id
     *
     * @return 闪光灯按钮id
     */
    public int getFlashlightViewId() {
        return R.id.ivFlashlight;
    }

    /**
     * null means no code was found and shows a message; an empty string is ignored; any other text
     * opens the result screen, shows the text and finishes.
     */
    private void onDecodeResult(String result) {
        if (result == null) {
            showMessage("扫描有误，或图片无条码");
        } else if (!result.isEmpty()) {
            Intent intent = new Intent(SaoErweimaActivity.this, SmTiaomaResultActivity.class);
            intent.putExtra("result", result);
            intent.putExtra("type", 1);
            startActivity(intent);
            showMessage(result);
            finish();
        }
    }

    private void decodeImage(String filePath) {
        // Runs on the background thread, so file decoding and code parsing stay off the UI thread
        // and only the result is posted back.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        String result = CodeUtils.parseCode(bitmap);
        runOnUiThread(() -> onDecodeResult(result));
    }

    private void scanImage(String filePath) {
        // The try covers only starting the thread; an exception thrown inside decodeImage happens
        // on that thread and is not caught here.
        try {
            runInBackground(() -> decodeImage(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data shows the parsed scan text.
        if (resultCode == RESULT_OK) {
            if (null == data) {
                return;
            }
            if (requestCode == 1) {
                showMessage(CameraScan.parseScanResult(data));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The scanner is released before the superclass teardown.
        captureHelper.release();
        super.onDestroy();
    }
}
