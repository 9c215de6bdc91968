/*
 * Displays a QR code for the "erweima" text extra and lets the user restyle, share or save it.
 * init builds two tabs bound to a non-swipeable pager holding BeforeColorFragment and
 * BackColorFragment, hooks up the colour picker, and renders a 200px black-on-white code on a
 * worker thread. After that, every change re-renders a 600px code on the calling thread from the
 * shared fields beforColor, backColor and logo. Such a change can be a picker colour for the
 * current tab, a fragment callback or a logo picked from the gallery. Share and save both snapshot
 * ll_img to a JPEG on external storage, and save also stores a history row whose model depends on
 * "erweimaKey".
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.LitePalSupport;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.adapter.PagerAdapter;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.base.BaseFragment;
import rallaren.ewrgt.shenchengqi.util.QrEncoder;
import rallaren.ewrgt.shenchengqi.util.ShareUtils;
import rallaren.ewrgt.shenchengqi.entity.SaomiaoModel;
import rallaren.ewrgt.shenchengqi.entity.ShengchengModel;
import rallaren.ewrgt.shenchengqi.fragment.BackColorFragment;
import rallaren.ewrgt.shenchengqi.fragment.BeforeColorFragment;
import rallaren.ewrgt.shenchengqi.view.ColorPickerView;

@SuppressLint("NonConstantResourceId")
public class ErweimaCodeActivity extends BaseActivity implements BeforeColorFragment.OnBeforeColorListener
        , BackColorFragment.OnBackColorListener {

    @BindView(R.id.tv_output)
    TextView tv_output;
    @BindView(R.id.ll_img)
    ConstraintLayout ll_img;
    @BindView(R.id.icColor)
    ColorPickerView icColor;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pagers)
    QMUIViewPager viewPager;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    /**
     * erweimaContent is the text encoded on every render.
     */
    private String erweimaContent;
    /**
     * Chooses the history model on save: 1 gives SaomiaoModel, and any other value, including the
     * -1 default, gives ShengchengModel.
     */
    private int erweimaKey;

    /**
     * Null means no logo in the centre. It is set from the gallery and cleared from the logo menu.
     */
    private Bitmap logo = null;
    /**
     * 0 for the foreground tab and 1 for the background tab, tracked from the pager's selected
     * page.
     */
    private int currentTab = 0;

    /**
     * The current colours used for every re-render, so changing one side keeps the other. For
     * example, picking red on tab 1 draws black on red.
     */
    private int beforColor = Color.BLACK;
    private int backColor = Color.WHITE;
    /**
     * Path of the last save. It becomes null after a failed write, which stops share and save from
     * going further.
     */
    private String imgPath;

    @Override
    protected int getLayoutId() {
        return R.layout.qr_code_activity;
    }

    @Override
    protected void init() {
        erweimaContent = getIntent().getStringExtra("erweima");
        erweimaKey = getIntent().getIntExtra("erweimaKey", -1);

        topbar.setTitle("二维码");
        topbar.addLeftBackImageButton()
                .setOnClickListener((view) -> onBackClick(view));

        setupTabs();
        setupViewPager();
        bindColorPicker();
        generateCodeAsync(erweimaContent);
        // Images picked through this launcher arrive in onLogoPicked; it is launched only from the
        // logo menu.
        pickerLauncher = registerForActivityResult(
                new MediaPickerContract(), (result) -> onLogoPicked(result)
        );
    }

    private void generateCodeAsync(String content) {
        // Encoding runs off the main thread, and the bitmap is posted back with runOnUiThread
        // because the ImageView must be updated on the UI thread.
        new Thread(() -> generateThumbnail(content)).start();
    }

    private void generateThumbnail(String content) {
        // Produces a 200x200 black-on-white preview with no logo; the first styling change
        // replaces it with the 600x600 render from generateCode.
        Bitmap bitmap = QrEncoder.createQrCode(content,
                200, 200, "UTF-8", "H",
                "1", Color.BLACK, Color.WHITE, null, 0.3f, null);
        runOnUiThread(() -> showCode(bitmap));
    }

    private void generateCode(String content,
                              Bitmap logo,
                              int fg,
                              int bg) {
        // Encodes on the calling thread and writes straight to ivCode, so callers must be on the
        // UI thread.
        Bitmap bitmap = QrEncoder.createQrCode(content,
                600, 600, "UTF-8", "H",
                "1", fg, bg, logo, 0.3f, null);
        ivCode.setImageBitmap(bitmap);
    }

    private void setupTabs() {
        QMUITabBuilder builder =
                tabSegment.tabBuilder();

        // The builder is reused for both tabs, with only the text changing between the two build
        // calls. The two text sizes are the normal and selected sizes, converted from sp.
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1);
        builder.setTextSize(
                QMUIDisplayHelper.sp2px(this,14),
                QMUIDisplayHelper.sp2px(this,18));
        builder.setDynamicChangeIconColor(false);
        builder.setColor(Color.parseColor("#A8A8A8"), Color.parseColor("#000000"));
        builder.setText("前景色");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tabBefore = builder.build(this);

        builder.setColor(Color.parseColor("#A8A8A8"), Color.parseColor("#000000"));
        builder.setText("背景色");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tabBack = builder.build(this);


        // The tab order must match the fragment order in setupViewPager, because index 0 is
        // treated as foreground and index 1 as background.
        tabSegment.addTab(tabBefore);
        tabSegment.addTab(tabBack);
        tabSegment.notifyDataChanged();
    }

    private void setupViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new BeforeColorFragment());
        fragments.add(new BackColorFragment());

        viewPager.setAdapter(
                new PagerAdapter(getSupportFragmentManager(), fragments)
        );
        // Swiping is off, so the page changes only through the tabs.
        viewPager.setSwipeable(false);

        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // currentTab decides which colour onColorChanged updates.
                        currentTab = position;
                    }
                }
        );

        // false keeps the tab titles built in setupTabs instead of taking titles from the adapter.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private ActivityResultLauncher<MediaPickerParameter>
            pickerLauncher;

    private void bindColorPicker() {
        icColor.setColorChangeListener(
                (c) -> onColorChanged(c)
        );
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLogoPicked(MediaPickerResult result) {
        if (result.isPicker()) {
            // The first selected path is decoded into the logo bitmap and the code is redrawn with
            // the current colours; a cancelled pick changes nothing.
            logo = BitmapFactory.decodeFile(result.getFirstPath());
            generateCode(erweimaContent, logo, beforColor, backColor);
        }
    }

    private void onColorChanged(int color) {
        // Any other tab value is ignored.
        if (currentTab == 0) {
            beforColor = color;
            generateCode(erweimaContent, logo, color, backColor);
        } else if (currentTab == 1) {
            backColor = color;
            generateCode(erweimaContent, logo, beforColor, color);
        }
    }

    private void showCode(Bitmap bitmap) {
        ivCode.setImageBitmap(bitmap);
    }

    @Override
    public void onBeforeColorChanged(int color) {
        beforColor = color;
        generateCode(erweimaContent, logo, color, backColor);
    }

    @Override
    public void onBackColorChanged(int color) {
        backColor = color;
        generateCode(erweimaContent, logo, beforColor, color);
    }

    @OnClick({R.id.iv_logo, R.id.iv_share, R.id.iv_save})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_logo: {

                // Index 0 removes the logo and index 1 opens the gallery picker; both are handled
                // in onLogoDialogClick.
                String[] ITEMS = new String[]{"不要logo", "从相册中选择"};

                QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
                builder.addItems(
                        ITEMS,
                        (dialog, index) -> onLogoDialogClick(dialog, index));
                builder.show();
                break;
            }
            case R.id.iv_share: {

                // Both share and save snapshot the whole ll_img container, so the file shows what
                // is on screen rather than the raw code bitmap.
                Bitmap bitmap = captureViewBitmap(ll_img);
                saveBitmap(bitmap);
                // saveBitmap clears imgPath when the write fails, so nothing is shared in that
                // case.
                if (imgPath == null) {
                    break;
                }
                ShareUtils.shareImage(this, imgPath);
                break;
            }
            case R.id.iv_save: {

                Bitmap bitmap = captureViewBitmap(ll_img);
                saveBitmap(bitmap);
                if (imgPath == null) {
                    break;
                }

                LitePalSupport modelResult;
                if (erweimaKey == 1) {
                    SaomiaoModel model = new SaomiaoModel();
                    model.setImg(imgPath);
                    model.setCodeMsg(erweimaContent);
                    model.setType("二维码");
                    modelResult = model;
                } else {
                    ShengchengModel shengchengModel = new ShengchengModel();
                    shengchengModel.setImg(imgPath);
                    shengchengModel.setType("二维码");
                    shengchengModel.setCodeMsg(erweimaContent);
                    modelResult = shengchengModel;
                }
                // The row records the saved image path, the encoded text and the fixed QR-code
                // type label.
                modelResult.save();
                showMessage("保存成功");
                break;
            }
        }
    }

    private Bitmap captureViewBitmap(View view) {
        // Focus and pressed state are cleared so that highlights do not end up in the snapshot.
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCacheDrawing = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int drawingCacheBackgroundColor = view.getDrawingCacheBackgroundColor();
        // A zero background colour is forced for the capture. If the previous colour was non-zero,
        // the existing cache was drawn with it, so it is destroyed first.
        view.setDrawingCacheBackgroundColor(0);
        if (drawingCacheBackgroundColor != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        // Returns null if no cache could be built, after restoring the view's original caching
        // settings.
        if (drawingCache == null) {
            view.setWillNotCacheDrawing(willNotCacheDrawing);
            view.setDrawingCacheBackgroundColor(drawingCacheBackgroundColor);
            return null;
        }
        // The cache is copied before destroyDrawingCache, which recycles the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawingCache);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCacheDrawing);
        view.setDrawingCacheBackgroundColor(drawingCacheBackgroundColor);
        return bitmap;
    }

    private void onLogoDialogClick(DialogInterface dialog, int index) {
        Log.d("TAG", "which: " + index);
        if (index == 0) {
            // Redraws only when a logo was set, so choosing "no logo" twice does no extra work.
            if (logo != null) {
                logo = null;
                generateCode(erweimaContent, null, beforColor, backColor);
            }
        } else {
            pickerLauncher.launch(
                    new MediaPickerParameter()
            );
        }
        dialog.dismiss();
    }

    public void saveBitmap(Bitmap bitmap) {
        // Images go to an "erweima" folder under the external storage root, which is created on
        // first use.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(filePath, "erweima");
        if (!file.exists()) {
            System.out.println(file.mkdirs());
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The name is "tiaoma" plus the yyyyMMdd_HH_mm_ss timestamp and ".jpg", so two saves in
        // the same second write to the same file.
        String format = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(new Date(currentTimeMillis));
        String fileName = "tiaoma" + format + ".jpg";

        // imgPath is set before the write and cleared again when writing fails.
        imgPath = file + "/" + fileName;

        FileOutputStream fileOutputStream = null;
        File file2 = new File(file, fileName);
        try {
            try {
                fileOutputStream = new FileOutputStream(file2);
                // JPEG at quality 100. The media-scanner broadcast makes the new file visible to
                // gallery apps.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                // 通知系统扫描文件
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file2));
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                imgPath = null;
                showMessage("保存失败");
            }
        } finally {
            // The stream is closed in every case; a failure while closing is only logged.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
