/*
 * Batch-scan screen for one named group of codes. At start it loads the group's saved PiLiangModel
 * rows from LitePal into the list. New codes then arrive from three sources: live camera scans
 * (throttled to one per second), decoding a picked image on a worker thread, and a manual-entry
 * dialog. Each source sets scanResult and then calls saveScanResult, which stores the row and
 * reloads the list and counter. Export joins the group's codes one per line into a timestamped
 * text file and offers to share it. The camera starts only from the permission callback and is
 * released in onDestroy.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.king.zxing.util.CodeUtils;
import com.king.zxing.util.LogUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.ad.AdBaseActivity;
import rallaren.ewrgt.shenchengqi.adapter.PiLiangAdapter;
import rallaren.ewrgt.shenchengqi.util.FileUtils;
import rallaren.ewrgt.shenchengqi.util.PermissionHelper;
import rallaren.ewrgt.shenchengqi.util.ShareUtils;
import rallaren.ewrgt.shenchengqi.entity.PiLiangModel;

@SuppressLint("all")
public class Tab2PLActivity extends AdBaseActivity implements CameraScan.OnScanResultCallback {

    @BindView(R.id.ivFlashlight)
    QMUIAlphaImageButton ivFlashlight;
    @BindView(R.id.previewView)
    PreviewView mPreviewView;
    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;

    @BindView(R.id.empty_view)
    ImageView empty_view;
    @BindView(R.id.pieceCount)
    TextView pieceCount;
    @BindView(R.id.codesCount)
    TextView codesCount;
    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    /**
     * Stays null until camera permission is granted, which is why toggleTorch and onDestroy check
     * for null.
     */
    private CameraScan captureManager;
    private String exportText;
    private PiLiangAdapter adapter;
    private List<PiLiangModel> models;
    /**
     * Group key used in every query and save; comes from "name", else "oldname", and stays null if
     * both are absent.
     */
    private String groupName;
    /**
     * Time of the last accepted camera result; it is only advanced when a result is accepted.
     */
    private long lastScanTime = 0;
    /**
     * Hand-off slot between each code source and saveScanResult; it must be set just before that
     * call.
     */
    private String scanResult;

    /**
     * Starts a new unpooled thread on each call.
     */
    private void runInBackground(Runnable r) {
        new Thread(r).start();
    }


    private void initCamera() {
        captureManager = new DefaultCameraScan(this, mPreviewView);
        captureManager
                .setOnScanResultCallback(this)
                .setVibrate(false)
                .setPlayBeep(false)
                .startCamera();
        // getFlashlightId always returns a non-zero id, so the button is looked up again and given
        // the torch toggle.
        int flashlightId = getFlashlightId();
        if (flashlightId != 0) {
            ivFlashlight = findViewById(flashlightId);
            if (ivFlashlight != null) {
                ivFlashlight.setOnClickListener(this::onFlashlightClick);
            }
        }
    }


    private void onMediaPicked(MediaPickerResult result) {
        // Decodes only when the user actually picked something, and then only the first path.
        if (result.isPicker()) {
            decodeImageFile(result.getFirstPath());
        }
    }

    private void onFlashlightClick(View v) {
        toggleFlashlight();
    }

    /**
     * Runs on the UI thread: null means decoding failed and shows an error, an empty string is
     * ignored, and any other text is shown and saved.
     */
    private void handleScanResult(String result) {
        LogUtils.d("result:" + result);
        scanResult = result;
        if (result != null) {
            if (!result.isEmpty()) {
                showMessage(result);
                saveScanResult();
            }
        } else {
            showMessage("扫描有误，或图片无条码");
        }
    }

    /**
     * An empty field keeps the dialog open with a prompt; non-empty text is saved and the dialog
     * closes.
     */
    private void onManualInputConfirm(QMUIDialog.EditTextDialogBuilder builder, QMUIDialog dialog, int index) {
        CharSequence text = builder.getEditText().getText();
        if (text != null && text.length() > 0) {
            showMessage("条码: " + text);
            scanResult = text.toString();
            saveScanResult();
            dialog.dismiss();
        } else {
            showMessage("请输入条码");
        }
    }

    private void onExportShareConfirm(String txtUrl, QMUIDialog dialog, int index) {

        ShareUtils.shareFile(context, txtUrl);
        dialog.dismiss();
    }

    /**
     * Runs on a worker thread, decoding the file to a bitmap and then parsing it; the result goes
     * back to the UI thread because handleScanResult updates views.
     */
    private void decodeImageAsync(String path) {
        Bitmap scanBitmap = BitmapFactory.decodeFile(path);
        final String result = CodeUtils.parseCode(scanBitmap);

        runOnUiThread(() -> handleScanResult(result));
    }

    private void decodeImageFile(String path) {
        try {
            // The try block only covers starting the thread; exceptions inside decodeImageAsync
            // are not caught here.
            runInBackground(() -> decodeImageAsync(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab2_pl;
    }

    public int getFlashlightId() {
        return R.id.ivFlashlight;
    }

    /**
     * Failed frames are ignored and the camera keeps scanning.
     */
    @Override
    public void onScanResultFailure() {

    }

    @Override
    protected void init() {
        // count is only displayed in pieceCount and defaults to 0.
        int count = getIntent().getIntExtra("count", 0);
        String name = getIntent().getStringExtra("name");
        String oldName = getIntent().getStringExtra("oldname");
        if (name != null) {
            groupName = name;
        } else if (oldName != null) {
            groupName = oldName;
        }
        models = LitePal.where("name=?", groupName).find(PiLiangModel.class);

        adapter = new PiLiangAdapter(models);
        list.setLayoutManager(new LinearLayoutManager(context));

        list.setAdapter(adapter);
        // The empty image is hidden only when saved rows exist; otherwise it stays until the first
        // save.
        if (adapter.getItemCount() > 0) {
            empty_view.setVisibility(View.GONE);
        }
        pieceCount.setText(count + "");
        if (adapter != null) {
            codesCount.setText(adapter.getItemCount() + "");
        }

        showBanner(bannerView);

        // The camera is set up once the user has granted it.
        PermissionHelper.requestPermissions(this, () ->
                initCamera(), Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        // AndroidX requires launchers to be registered before the activity reaches STARTED, so
        // registration happens here rather than on click.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), this::onMediaPicked);

    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // 1 秒内的连续识别结果只处理一次
        long curTime = System.currentTimeMillis();
        // With results at 0, 400 and 1200 ms, the first is saved, the 400 ms one is dropped, and
        // the 1200 ms one is saved because 1200 − 0 > 1000.
        if (curTime - lastScanTime > 1000) {
            lastScanTime = curTime;
            scanResult = result.getText();
            showMessage(scanResult);
            saveScanResult();
            Log.d("TAG", "onScanResultCallback: " + scanResult);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Request code 1 only shows the parsed text; nothing is saved.
            if (requestCode == 1) {
                final String result = CameraScan.parseScanResult(data);
                showMessage(result);
            }
        }
    }


    @OnClick({R.id.back, R.id.file, R.id.iput_code, R.id.toExcle})
    public void onClick(View view) {
        // Built by the dialog branches and shown once at the end; it stays null for back, file,
        // and an empty export.
        QMUIDialogBuilder dialog = null;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.file:
                pickerLauncher.launch(new MediaPickerParameter());
                break;

            case R.id.iput_code:
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
                dialog = builder.setTitle("手动输入条码")
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .addAction("取消", (di, index) -> {
                            di.dismiss();
                        })
                        .addAction("确定", (di, index) -> {
                            onManualInputConfirm(builder, di, index);
                        });
                break;

            case R.id.toExcle:
                // Re-queries the database so the export reflects every row saved so far, not the
                // adapter's copy.
                List<PiLiangModel> list = LitePal.where("name=?", groupName).find(PiLiangModel.class);
                if (list != null && list.size() >= 1) {
                    // Reset so an earlier export's text is not prepended; codes A and B produce
                    // "A\nB\n".
                    exportText = null;
                    for (int i = 0; i < list.size(); i++) {
                        if (exportText != null && !exportText.isEmpty()) {
                            exportText = exportText + list.get(i).getCodeMsg() + "\n";
                        } else {
                            exportText = list.get(i).getCodeMsg() + "\n";
                        }
                    }
                    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    final long timestamp = System.currentTimeMillis();
                    // The file name is this timestamp plus ".txt", so two exports within the same
                    // second get the same name.
                    String time = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date(timestamp));

                    String path = rootPath + "/erweima";
                    File file = new File(path);
                    String fileName = time + ".txt";
                    // Produces <external storage root>/erweima/<time>.txt.
                    String txtPath = file + "/" + fileName;

                    FileUtils.writeText(exportText, txtPath);

                    QMUIDialog.MessageDialogBuilder builder_pl = new QMUIDialog.MessageDialogBuilder(context);
                    dialog = builder_pl.setMessage("保存成功，是否分享TXT？")
                            .addAction("否", (di, index) -> {
                                di.dismiss();
                            })
                            .addAction(0, "是", QMUIDialogAction.ACTION_PROP_NEGATIVE, (di, index) -> {
                                onExportShareConfirm(txtPath, di, index);
                            });
                    // Leaves the switch so the share dialog built above is shown.
                    break;
                } else {
                    showTip(topbar, "没有可以导出的条码!");
                }
                break;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    protected void toggleFlashlight() {
        toggleTorch();
    }

    @Override
    protected void onDestroy() {
        if (captureManager != null) {
            captureManager.release();
        }
        super.onDestroy();
    }

    /**
     * Saves a row with the current scanResult and groupName, then re-queries the whole group so
     * the list and counter match the database, including the new row.
     */
    public void saveScanResult() {
        PiLiangModel model = new PiLiangModel();
        model.setCodeMsg(scanResult);
        model.setName(groupName);
        model.save();

        models = LitePal.where("name=?", groupName).find(PiLiangModel.class);
        adapter.setList(models);
        if (adapter != null) {
            codesCount.setText(adapter.getItemCount() + "");
            empty_view.setVisibility(View.GONE);
        }

    }


    /**
     * Reads the current torch state and flips it, keeping the button's selected state in step.
     */
    protected void toggleTorch() {
        if (captureManager != null) {
            boolean isTorchOn = captureManager.isTorchEnabled();
            captureManager.enableTorch(!isTorchOn);
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(!isTorchOn);
            }
        }
    }
}
