/*
 * Barcode scanning screen. init() sets up the top bar, starts a DefaultCameraScan on the preview,
 * flips the torch once, shows a banner and registers an image picker. Codes arrive in one of two
 * ways. The camera calls onScanResultCallback, or scanImage decodes a picked file on a new thread
 * and returns to the UI thread. Both paths send the text as "result" and "type" 0 to
 * SmTiaomaResultActivity, clear shouldScan and finish this screen. captureManager is shared by
 * init, the torch methods and onDestroy.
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
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.king.zxing.ViewfinderView;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.util.CodeUtils;
import com.king.zxing.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.google.zxing.Result;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.ad.AdBaseActivity;
import rallaren.ewrgt.shenchengqi.util.PermissionHelper;

/**
 * 条码扫描
 *
 */
@SuppressLint("NonConstantResourceId")
public class SaoTMActivity extends AdBaseActivity implements CameraScan.OnScanResultCallback {
    /**
     * These five views are assigned by SaoTMActivity_ViewBinding from the layout ids named in each
     * annotation.
     */
    @BindView(R.id.previewView)
    PreviewView previewView;
    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;
    @BindView(R.id.ivFlashlight)
    ImageView ivFlashlight;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * This is created in initScanner(). onDestroy() calls release() on it with no null check, so init()
     * has to have run before the activity is destroyed.
     */
    private CameraScan captureManager;
    /**
     * Holds the last decoded text, whether it came from the camera or from an album image, and is
     * what gets sent to the result screen.
     */
    private String scanResult;
    /**
     * This is cleared once a result has been forwarded to SmTiaomaResultActivity. From then on,
     * onScanResultCallback() does nothing and returns false.
     */
    private boolean shouldScan = true;

    //获取系统相册
    private ActivityResultLauncher<MediaPickerParameter> pickImageLauncher;


    @SuppressLint("RestrictedApi")
    private void initScanner() {
        // Binds the scanner to this activity and the bound previewView, so previewView must
        // already be set when init() reaches here.
        captureManager = new DefaultCameraScan(this, previewView);
        // Camera results are delivered to onScanResultCallback below.
        captureManager.setOnScanResultCallback(this);

        captureManager.setVibrate(false);

        captureManager.startCamera();

        //闪光灯（手电筒）按钮点击事件
        int flashlightId = getFlashlightViewId();
        // getFlashlightViewId returns R.id.ivFlashlight, so this looks up the same view
        // ButterKnife already bound and attaches the torch toggle to it.
        if (flashlightId != 0) {
            ivFlashlight = findViewById(flashlightId);
            if (ivFlashlight != null) {
                ivFlashlight.setOnClickListener(v -> onFlashlightClick(v));
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 点击打开相册
     */
    private void onAlbumClick(View v) {
        // A default MediaPickerParameter is passed. The chosen image comes back through the
        // callback registered in init().
        pickImageLauncher.launch(new MediaPickerParameter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saotiaoma_activity;
    }


    /**
     * 闪光灯开关控件的ID
     */
    public int getFlashlightViewId() {
        return R.id.ivFlashlight;
    }

    @Override
    public void onScanResultFailure() {

    }

    @Override
    //控件初始化
    protected void init() {
        topbar.setTitle("条码扫描");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        topbar.addRightTextButton("相册", R.id.top_bar_right_text).setOnClickListener(v -> onAlbumClick(v));
        // initScanner must run before updateFlashlight, which does nothing while captureManager is
        // null. Called once here, updateFlashlight inverts whatever torch state isTorchEnabled
        // reports.
        initScanner();
        updateFlashlight();
        showBanner(bannerView);
        /**
         * 相机和内存卡权限获取
         */
        PermissionHelper.requestPermissions(this, () -> Log.d("TAG", "init: get Permissions"), Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        // Only a result with isPicker() true is scanned, and only its first path is passed to
        // scanImage.
        pickImageLauncher = registerForActivityResult(new MediaPickerContract(), result -> {
            if (result.isPicker()) {
                scanImage(result.getFirstPath());
            }
        });

    }

    /**
     * Capture information processing
     */
    @Override
    public boolean onScanResultCallback(Result result) {
        if (shouldScan) {
            scanResult = result.getText();
            Intent intent = new Intent(context, SmTiaomaResultActivity.class);
            intent.putExtra("result", scanResult);
            intent.putExtra("type", 0);
            // The flag is cleared before startActivity, so any callback that arrives while this
            // screen is closing skips this block.
            shouldScan = false;
            startActivity(intent);
            finish();
            Log.d("TAG", "onScanResultCallback: " + scanResult);
        }
        // Even for the forwarded result this returns false, because the flag was cleared above.
        return shouldScan;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle ZXing QR code result
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            String result = CameraScan.parseScanResult(data);
            showToast(result);
        }

    }

    @Override
    protected void onDestroy() {
        captureManager.release();
        super.onDestroy();
    }


    /**
     * 扫描相册图片中的条码
     */
    private void scanImage(String path) {
        // The try covers only creating and starting the thread. Decoding and the UI update run
        // later, on other threads.
        try {
            runInBackground(() -> {
                // Runs on the new thread, so decoding the file at path does not block the UI
                // thread.
                Bitmap scanBitmap = BitmapFactory.decodeFile(path);
                String decoded = CodeUtils.parseCode(scanBitmap);

                // Field writes, navigation and the toast happen back on the UI thread.
                runOnUiThread(() -> {
                    LogUtils.d("result:" + decoded);
                    scanResult = decoded;
                    String message = decoded;
                    if (decoded != null) {
                        // An empty string returns early, with no toast and no navigation.
                        if (decoded.isEmpty()) {
                            return;
                        }
                        // Non-empty text takes the same route as the camera callback, and then
                        // still reaches the toast below, which shows the decoded text.
                        Intent intent1 = new Intent(this, SmTiaomaResultActivity.class);
                        intent1.putExtra("result", scanResult);
                        intent1.putExtra("type", 0);
                        shouldScan = false;
                        startActivity(intent1);
                        finish();
                    } else {
                        // A null result keeps the screen open and shows only this message.
                        message = "扫描有误，或图片无条码";
                    }

                    showToast(message);
                });
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts its own new thread.
     */
    private void runInBackground(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
    }


    //闪光灯（手电筒）

    private void onFlashlightClick(View v) {
        toggleFlashlight();
    }

    @SuppressLint("RestrictedApi")
    protected void toggleFlashlight() {
        updateFlashlight();
    }


    /**
     * Each call inverts the torch. For example, if isTorchEnabled reports false, enableTorch(true)
     * runs and the button is marked selected.
     */
    protected void updateFlashlight() {
        if (captureManager != null) {
            boolean isOpen = captureManager.isTorchEnabled();
            captureManager.enableTorch(!isOpen);
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(!isOpen);
            }
        }
    }

}
