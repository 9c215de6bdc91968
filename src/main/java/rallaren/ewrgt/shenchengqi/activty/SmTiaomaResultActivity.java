/*
 * Shows one scan result and lets the user act on it. The "type" and "result" intent extras are
 * read in init, which displays the text and then draws it on a background thread: type 0 gives a
 * CODE_128 barcode, and any other type gives a QR code. The bitmap is then posted back to the UI
 * thread and placed in the image view. The copy button puts the text on the clipboard. The start
 * button opens the matching generator screen with the text and closes this one. The click handler
 * relies on resultText and codeType having been set by init.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;

/**
 * 扫码结果界面
 */
@SuppressLint("NonConstantResourceId")
public class SmTiaomaResultActivity extends BaseActivity {

    @BindView(R.id.ib_copy)
    QMUIAlphaImageButton ib_copy; //复制
    @BindView(R.id.iv_tmResult)
    ImageView iv_tmResult;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.start)
    QMUIAlphaImageButton start;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Text from the "result" extra; it is shown, copied, encoded and forwarded unchanged.
     */
    private String resultText;
    /**
     * 0 selects the barcode path; every other value, including the -1 default when "type" is
     * absent, selects the QR path.
     */
    private int codeType;

    /**
     * Encoding runs on a fresh thread so init returns at once; the bitmap comes back through
     * runOnUiThread.
     */
    private void startBarcodeGeneration(String content) {
        new Thread(() -> createBarcodeBitmap(content)).start();
    }

    private void startQrGeneration(String content) {
        new Thread(() -> createQrBitmap(content)).start();
    }

    private void createBarcodeBitmap(String content) {
        // An 800×200 pixel CODE_128 image with no paint override.
        final Bitmap bitmap = CodeUtils.createBarCode(content, BarcodeFormat.CODE_128, 800, 200, null, true);
        // Views may only be touched on the UI thread, so the worker thread hands the bitmap over
        // instead of setting it itself.
        runOnUiThread(() -> showBarcodeBitmap(bitmap));
    }

    private void createQrBitmap(String content) {
        // A 600-pixel square QR image with no logo.
        final Bitmap bitmap = CodeUtils.createQRCode(content, 600, null);
        runOnUiThread(() -> showQrBitmap(bitmap));
    }


    private void onBackClick(View view) {
        finish();
    }

    private void showQrBitmap(Bitmap bitmap) {
        iv_tmResult.setImageBitmap(bitmap);
    }

    private void showBarcodeBitmap(Bitmap bitmap) {
        iv_tmResult.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smtiaoma_activity;
    }

    @Override
    protected void init() {
        topbar.setTitle("扫描详情");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // A missing "type" extra yields -1, which falls into the QR branch below.
        codeType = getIntent().getIntExtra("type", -1);
        if (codeType == 0) {
            resultText = getIntent().getStringExtra("result");
            tv_result.setText(resultText);
            startBarcodeGeneration(resultText);
            // The start button's icon matches the kind of code being shown.
            start.setImageResource(R.mipmap.start_tiaoma_icon);
        } else {
            resultText = getIntent().getStringExtra("result");
            tv_result.setText(resultText);
            startQrGeneration(resultText);
            start.setImageResource(R.mipmap.start_erweima_icon);
        }
    }


    @OnClick({R.id.ib_copy, R.id.start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_copy:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(resultText);
                Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
                break;

            case R.id.start:
                // Empty text leaves the user on this screen and forwards nothing.
                if (!resultText.isEmpty()) {
                    // Each target reads different extras: the barcode screen gets "code" with
                    // "tiaoma"=1, and the QR screen gets "erweima" with "erweimaKey"=1.
                    if (codeType == 0) {
                        Intent intent = new Intent(this, TiaomaCodeActivity.class);
                        intent.putExtra("code", resultText);
                        intent.putExtra("tiaoma", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ErweimaCodeActivity.class);
                        intent.putExtra("erweima", resultText);
                        intent.putExtra("erweimaKey", 1);
                        startActivity(intent);
                    }
                    // Closes after forwarding, so Back from the generator skips this screen.
                    finish();
                }
                break;
        }
    }

}
