/*
 * Runs a camera barcode-scanning screen. onCreate sets the layout and calls initViews, which finds
 * the preview, hooks up the flashlight button, builds a DefaultCameraScan in initCamera and then
 * checks the camera permission. The camera starts only once the permission is held. If the
 * permission has to be requested, the answer comes back through onRequestPermissionsResult with
 * request code 134, which either repeats the check or closes the screen. onDestroy releases the
 * scanner before the superclass teardown.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.king.zxing.ViewfinderView;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.util.LogUtils;
import com.king.zxing.util.PermissionUtils;

import com.google.zxing.Result;

import rallaren.ewrgt.shenchengqi.R;

public class CaptureActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {

    protected PreviewView previewView;
    protected View flashlightButton;
    private CameraScan captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    protected void onDestroy() {
        releaseCapture();
        super.onDestroy();
    }

    private void releaseCapture() {
        if (captureManager != null) {
            captureManager.release();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 134 is the same request code that checkCameraPermission passes to requestPermission;
        // results for any other code are only handed to the superclass.
        if (requestCode == 134) {
            handlePermissionResult(permissions, grantResults);
        }
    }

    /**
     * Does nothing until initCamera has created captureManager, which is why initViews calls
     * initCamera first.
     */
    public void checkCameraPermission() {
        if (captureManager != null) {
            boolean permissionGranted = PermissionUtils.checkPermission(this, Manifest.permission.CAMERA);
            if (!permissionGranted) {
                LogUtils.d("checkPermissionResult != PERMISSION_GRANTED");
                PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, 134);
            }else{
                captureManager.startCamera();
            }
        }
    }

    public void handlePermissionResult(String[] permissions, int[] grantResults){
        // When the permission is granted, the check runs again, now finds the permission and
        // starts the camera; when it is denied, the activity closes.
        if(PermissionUtils.requestPermissionsResult(Manifest.permission.CAMERA,permissions,grantResults)){
            checkCameraPermission();
        }else{
            finish();
        }
    }

    /**
     * 切换闪光灯
     */
    protected void toggleFlashlight() {
        // The torch is flipped from its current state and the button's selected state is set to
        // match. For example, torch off leads to enableTorch(true) and a selected button.
        if (captureManager != null) {
            boolean isTorchOn = captureManager.isTorchEnabled();
            captureManager.enableTorch(!isTorchOn);
            if (flashlightButton != null)  {
                flashlightButton.setSelected(!isTorchOn);
            }
        }
    }


    /**
     * @return 布局资源id
     */
    public int getLayoutId() {
        return R.layout.zxl_capture;
    }

    /**
     * 预览视图id
     */
    public int getPreviewViewId() {
        return R.id.previewView;
    }

    /***
     * 扫码遮光层视图id
     *
     * @return 0代表不设置遮光层
     */
    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }

    public int getFlashlightViewId() {
        return R.id.ivFlashlight;
    }

    public void initViews() {

        previewView = findViewById(getPreviewViewId());

        int viewfinderViewId = getViewfinderViewId();
        // A zero id skips the viewfinder lookup.
        if (viewfinderViewId != 0) {
            ViewfinderView viewfinderView = findViewById(viewfinderViewId);
        }

        int flashlightViewId = getFlashlightViewId();
        // A zero id or a missing view leaves flashlightButton null, which toggleFlashlight checks
        // for before touching it.
        if (flashlightViewId != 0) {
            flashlightButton = findViewById(flashlightViewId);
            if (flashlightButton != null){
                flashlightButton.setOnClickListener(view -> onFlashlightViewClick(view));
            }
        }

        // initCamera must run after previewView is found, because DefaultCameraScan is built on
        // it, and before checkCameraPermission, which needs captureManager to exist.
        initCamera();

        checkCameraPermission();

    }

    private void onFlashlightViewClick(View view){
        onFlashlightClick();
    }

    protected void onFlashlightClick(){
        toggleFlashlight();
    }

    /**
     * 初始化相机
     */
    public void initCamera() {
        captureManager = new DefaultCameraScan(this, previewView);
        captureManager.setOnScanResultCallback(this);
    }

    /**
     * @param result 扫码结果
     */
    @Override
    public boolean onScanResultCallback(Result result) {
        return false;
    }


    @Override
    public void onScanResultFailure() {

    }
}
