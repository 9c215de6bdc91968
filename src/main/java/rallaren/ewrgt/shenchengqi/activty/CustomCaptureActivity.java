/*
 * Extends the zxing library's CaptureActivity with its own layout, an immersive toolbar, a title
 * taken from the "key_title" extra and a decoder configured in initCameraScan. The
 * "key_continuous_scan" extra decides how a result is handled. When it is true, each decoded text
 * is shown in a toast and the callback returns true; otherwise the callback returns false.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.config.ResolutionCameraConfig;

import com.google.zxing.Result;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.util.StatusBarUtil;

public class CustomCaptureActivity extends CaptureActivity {

    private boolean continuousScan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setImmersiveToolbar(this, findViewById(R.id.toolbar), 0.2f);

        // 获取传过来的标题
        String title = getIntent().getStringExtra("key_title");
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        continuousScan = getIntent().getBooleanExtra("key_continuous_scan",false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.saotiaoma_activity;
    }


    /**
     * All of these settings are applied after super.initCameraScan() has run.
     */
    @Override
    public void initCameraScan(){
        super.initCameraScan();

        DecodeConfig config = new DecodeConfig();
        // Decodes every format in ALL_HINTS, including rotated and colour-inverted codes, but only
        // inside the central 0.8 area ratio rather than the full frame.
        config.setHints(DecodeFormatManager.ALL_HINTS);
        config.setSupportVerticalCode(true);
        config.setSupportLuminanceInvert(true);
        config.setAreaRectRatio(0.8f);
        config.setFullAreaScan(false);

        CameraScan captureHelper = getCameraScan();//获取captureHelper为了设置各种属性
        captureHelper.setPlayBeep(true);
        captureHelper.setVibrate(true);
        captureHelper.setCameraConfig(new ResolutionCameraConfig(this));
        captureHelper.setNeedAutoZoom(false);
        captureHelper.setNeedTouchZoom(true);
        // Light thresholds in lux, 45 for dark and 100 for bright, which the library uses together
        // with the flashlight view bound next.
        captureHelper.setDarkLightLux(45);
        captureHelper.setBrightLightLux(100);
        captureHelper.bindFlashlightView(ivFlashlight);
        captureHelper.setOnScanResultCallback(this);
        captureHelper.setAnalyzer(new MultiFormatAnalyzer(config));
        captureHelper.setAnalyzeImage(true);

    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // The return value is the flag itself, so continuous mode reports true to the library and
        // single mode reports false.
        if (continuousScan){
            showToast(result.getText());
        }
        return continuousScan;
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * 布局调用点击事件
     *
     * @param v 调用的控件
     */
    public void onClick(View v) {
        // Handle item clicks here.
        int id = v.getId();
        // Only the left toolbar icon is handled; any other id is ignored.
        if (id == R.id.ivLeft) {
            finish();
        }
    }
}
