/*
 * Scanning screen on the same layout as SaoTMActivity, with a beep on camera results and album
 * picking through a system ACTION_PICK intent, gated by EasyPermissions storage checks. Camera
 * results go through onScanResultCallback. Album images go through onActivityResult with request
 * code 2, then handlePickedImage, then scanBitmap on a background thread. Both paths end in
 * openResultActivity, which sends "result", "img" and "type" 0 to SmTiaomaResultActivity, clears
 * shouldScan and finishes. scanResult, imagePath and shouldScan are shared across these paths.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import butterknife.BindView;

import com.king.zxing.ViewfinderView;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.util.CodeUtils;
import com.king.zxing.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.google.zxing.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;

/**
 * 二维码/条形码扫码
 *
 */

@SuppressLint("NonConstantResourceId")
public class SaoTiaomaActivity extends BaseActivity implements CameraScan.OnScanResultCallback {
    /**
     * These four views are assigned by SaoTiaomaActivity_ViewBinding from the layout ids in each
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
    /**
     * Set only by saveBitmap. openResultActivity sends it as "img", so the value is null until a
     * bitmap has been saved.
     */
    private String imagePath;
    /**
     * Written by the camera callback on the UI thread and by scanBitmap on a worker thread, then
     * read by openResultActivity.
     */
    private String scanResult;
    private boolean shouldScan = true;  //是否开始扫描,false后，便不在扫描
    /**
     * Created in initScanner and used by the torch methods and onDestroy.
     */
    private CameraScan captureManager;

    /**
     * The setup matches SaoTMActivity apart from the extra setPlayBeep(true) call. previewView must already
     * be bound.
     */
    @SuppressLint({"RestrictedApi", "UseCompatLoadingForDrawables"})
    private void initScanner() {
        captureManager = new DefaultCameraScan(this, previewView);
        captureManager.setOnScanResultCallback(this);
        captureManager.setVibrate(false);
        captureManager.setPlayBeep(true);
        captureManager.startCamera();
        //闪光灯（手电筒）按钮点击事件
        int flashlightId = getFlashlightViewId();
        // getFlashlightViewId returns R.id.ivFlashlight, so this looks up the view ButterKnife
        // already bound and attaches the torch toggle.
        if (flashlightId != 0) {
            ivFlashlight = findViewById(flashlightId);
            if (ivFlashlight != null) {
                ivFlashlight.setOnClickListener(v -> onFlashlightClick(v));
            }
        }

    }

    /**
     * 动态获取手机内存卡权限
     */
    @AfterPermissionGranted(2)
    private void checkExternalStoragePermissions() {
        // Request permission
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When both READ and WRITE external storage are granted, the gallery opens at once.
        // Otherwise the permissions are requested under code 2, the same code the
        // AfterPermissionGranted annotation names.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            openGallery();
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, getString(R.string.permission_external_storage), 2, perms);
        }
    }

    /**
     * 返回
     */
    private void onBackClick(View v) {
        finish();
    }


    /**
     * 点击打开相册
     */
    private void onAlbumClick(View v) {
        // Album clicks always go through the permission check rather than opening the gallery
        // directly.
        checkExternalStoragePermissions();
    }


    /**
     * 闪光灯（手电筒）
     */
    private void onFlashlightClick(View v) {
        toggleFlashlight();
    }

    /**
     * 扫描结果显示——扫描结果showToast
     */
    private void showResultToast(String text) {
        LogUtils.d("result:" + text);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 扫描图片中的条码
     */
    private void scanBitmap(Bitmap bitmap) {
        // Runs on the worker thread started by handlePickedImage, so scanResult is written off the
        // UI thread.
        String decoded = CodeUtils.parseCode(bitmap);
        scanResult = decoded;

        // Only non-null, non-empty text navigates. openResultActivity then calls startActivity and
        // finish from this worker thread.
        if (scanResult != null && !scanResult.isEmpty()) {
            openResultActivity();
        }
        // The toast is posted to the UI thread in every case. Decoded text, including an empty
        // string, is shown as it is, and null shows the error message.
        runOnUiThread(() -> showResultToast(decoded != null ? decoded : "扫描有误，或图片无条码"));
    }

    /**
     * 从相册返回的图片中扫描条码
     */
    private void handlePickedImage(Intent intent) {
        try {
            // The bitmap is loaded from the picked content Uri on the calling thread, and only
            // decoding moves to the background. An IOException here is printed and nothing else
            // happens.
            Bitmap scanBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());

            runInBackground(() -> scanBitmap(scanBitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts its own new thread.
     */
    private void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into an erweima folder under external storage, named
     * tiaoma plus a timestamp, and stores that path in imagePath.
     */
    private void saveBitmap(Bitmap bitmap) {
        String savePath;
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File filePic;
        savePath = filePath + "/erweima";
        filePic = new File(savePath);
        if (!filePic.exists()) {
            filePic.mkdirs();
        }

        // The pattern yields eight date digits, an underscore, then hour, minute and second joined
        // by underscores. Two saves within the same second get the same name, and the later one
        // overwrites the file.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        String fileName = "tiaoma" + date + ".jpg";
        // imagePath is assigned before the write, so it holds this path even if compressing or
        // writing fails.
        imagePath = (savePath + "/" + fileName);
        Log.d("TAG", "imgUrl: " + imagePath);
        filePic = new File(savePath, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePic);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // After the flush, the media scanner broadcast asks the system to index the new file.
            fos.flush();

            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(filePic)));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Once the stream was opened it is closed in every case, and a failed close is only
            // printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void openResultActivity() {
        // Callers arrive with non-null text. Empty text does nothing here, which leaves shouldScan
        // true.
        if (!scanResult.isEmpty()) {
            Intent intent = new Intent(context, SmTiaomaResultActivity.class);
            intent.putExtra("result", scanResult);
            intent.putExtra("img", imagePath);
            intent.putExtra("type", 0);
            startActivity(intent);
            // Clearing the flag makes later camera callbacks skip their block and return false.
            shouldScan = false;
            finish();
        }
    }

    /**
     * 启动相册程序
     */
    private void openGallery() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        innerIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(innerIntent, 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saotiaoma_activity;
    }

    /**
     * Always returns R.id.ivFlashlight, an aapt-assigned and so nonzero id, so initScanner always
     * performs the lookup.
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
        initScanner();
        // Runs after initScanner so captureManager exists. Because updateFlashlight toggles, this
        // inverts the torch state that isTorchEnabled reports.
        updateFlashlight();
    }

    /**
     * 闪光灯（手电筒）——
     */
    protected void toggleFlashlight() {
        // One toggle per click, the same as calling updateFlashlight directly.
        updateFlashlight();
    }


    @Override
    public boolean onScanResultCallback(Result result) {
        Log.w("SaoTiaoma", "onScanResultCallback " + result);
        // When shouldScan is true the text is toasted twice: once through showToast before
        // navigation and once through Toast.makeText after it.
        if (shouldScan) {
            scanResult = result.getText();
            showToast(result.getText());
            openResultActivity();
            Toast.makeText(context, "" + scanResult, Toast.LENGTH_SHORT).show();
            Log.d("TAG", "scanResult: " + scanResult);
        }
        // After a non-empty result shouldScan is already false, so this returns false. An empty
        // result leaves the flag true and returns true.
        return shouldScan;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w("SaoTiaoma", "result " + resultCode);

        // Handle ZXing QR code result
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    showToast(CameraScan.parseScanResult(data));
                    break;
                case 2:
                    handlePickedImage(data);
                    break;
                default:
                    break;
            }
        }

        //取出返回的图像并保存
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {

                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    System.out.println("获取图像成功");
                    saveBitmap(bitmap);

                }
            }
        }


    }

    @Override
    protected void onDestroy() {
        // captureManager is released without a null check, so init() must have run before the
        // activity is destroyed.
        captureManager.release();
        super.onDestroy();
    }

    /**
     * 闪光灯
     */
    @SuppressLint("RestrictedApi")
    protected void updateFlashlight() {
        // Each call inverts the torch. If isTorchEnabled reports true, enableTorch(false) runs and
        // the button is deselected.
        if (captureManager != null) {
            boolean isOpen = captureManager.isTorchEnabled();
            captureManager.enableTorch(!isOpen);
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(!isOpen);
            }
        }
    }

}
