/*
 * Shows a CODE_128 barcode built from text that arrives in the "code" intent extra or is typed and
 * generated on demand. A color picker and two pager fragments recolor either the caption text or
 * the bars. For saving and sharing, the ll_imgbg layout is captured as a bitmap and written as a
 * JPEG to external storage, and the result is then shared or recorded in a LitePal-style model.
 * saveBitmap must run before imagePath is read, since it sets that field to the new file or to
 * null on failure. currentTab, codeText and generated are set by UI events and read later by the
 * color and save paths.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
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

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.ad.AdBaseActivity;
import rallaren.ewrgt.shenchengqi.adapter.PagerAdapter;
import rallaren.ewrgt.shenchengqi.base.BaseFragment;
import rallaren.ewrgt.shenchengqi.util.PermissionHelper;
import rallaren.ewrgt.shenchengqi.util.ShareUtils;
import rallaren.ewrgt.shenchengqi.entity.SaomiaoModel;
import rallaren.ewrgt.shenchengqi.entity.ShengchengModel;
import rallaren.ewrgt.shenchengqi.fragment.BeforeColorFragment;
import rallaren.ewrgt.shenchengqi.fragment.CodeBgFragment;
import rallaren.ewrgt.shenchengqi.view.ColorPickerView;

/**
 * Implements both fragment listener interfaces so the fragments hosted in the pager can push
 * caption color, bar color and caption visibility changes into this activity.
 */
@SuppressLint("NonConstantResourceId")
public class TiaomaCodeActivity extends AdBaseActivity implements CodeBgFragment.OnCodeBgListener, BeforeColorFragment.OnBeforeColorListener   {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_output)
    TextView tv_output;
    @BindView(R.id.icColor)
    ColorPickerView icColor;
    @BindView(R.id.iv_shengcheng)
    QMUIAlphaImageButton iv_shengcheng;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pagers)
    QMUIViewPager viewPager;
    /**
     * Mirrors the selected pager page (0 for the caption color page, 1 for the bar color page) and
     * decides in onColorChanged what a picker color applies to.
     */
    private int currentTab =0;
    /**
     * Stays 0 until the generate button is pressed; saveBarcode refuses to save while it is 0
     * unless codeType is 1.
     */
    private int generated=0;
    private String inputText;
    /**
     * Text currently encoded in the barcode, taken from the intent extra or from the input at
     * generate time; the recolor paths redraw from it.
     */
    private String codeText;
    /**
     * Read from the "tiaoma" extra with -1 as default; 1 hides the generate button and sends saves
     * to SaomiaoModel instead of ShengchengModel.
     */
    private int codeType;
    @BindView(R.id.ll_imgbg)
    LinearLayout ll_imgbg;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Path of the JPEG last written by saveBitmap, or null when that write failed.
     */
    private String imagePath;

    /**
     * Snapshots a view through its drawing cache: caching is enabled temporarily with a
     * transparent background, the cache is copied, and the view's original cache flag and
     * background color are restored on both exit paths. Returns null when no cache bitmap could be
     * built.
     */
    private Bitmap captureView(View view) {
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        // A cache built earlier with a non-transparent background is discarded so the rebuild uses
        // the transparent color set above.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // Copying keeps the result usable after the cache is destroyed on the next line.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    private void initColorPicker() {
        icColor.setColorChangeListener(color ->{
            onColorChanged(color);
        });
    }

    /**
     * Page order must match the tab order built in initTabSegment and the currentTab values tested
     * in onColorChanged.
     */
    private void initViewPager() {
        List<BaseFragment> list = new ArrayList<>();
        list.add(new CodeBgFragment());
        list.add(new BeforeColorFragment());
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), list));
        // Swiping is disabled, so pages change only through the tab segment.
        viewPager.setSwipeable(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }
        });
        // Passing false keeps the tabs added in initTabSegment instead of taking titles from the
        // adapter, which is why init builds the tabs first.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * Builds both tabs from one builder: the second keeps the first's typeface, 14sp/18sp
     * normal/selected text sizes and gray/black colors, and only its text changes.
     */
    private void initTabSegment() {
        int normalColor = Color.parseColor("#A8A8A8");
        int selectColor = Color.parseColor("#000000");
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 14), QMUIDisplayHelper.sp2px(this, 18));
        builder.setDynamicChangeIconColor(false);
        builder.setColor(normalColor, selectColor);
        builder.setText("底部文字");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab1 = builder.build(this);
        builder.setColor(normalColor, selectColor);
        builder.setText("前景色");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab2 = builder.build(this);
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.notifyDataChanged();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Any currentTab other than 0 or 1 leaves the picker color unused; the bar color is applied by
     * redrawing the code, not stored.
     */
    private void onColorChanged(int color) {
        if(currentTab ==0) {
            tv_output.setTextColor(color);
        }else if(currentTab ==1){
            showColoredCode(codeText,color);
        }
    }
    /**
     * A null capture makes compress throw inside saveBitmap, which is caught there and leaves
     * imagePath null, so nothing is shared.
     */
    private void shareBarcode() {
        Bitmap bitmap = captureView(ll_imgbg);
        saveBitmap(bitmap);
        if (imagePath == null) {
            return;
        }
        ShareUtils.shareImage(this,imagePath);
    }

    /**
     * Both branches write a row holding the image path, the type label and codeText; the success
     * message is reached only after a row is saved, since every failure path returns first.
     */
    private void saveBarcode() {
        if(codeType ==1) {
            Bitmap bitmap = captureView(ll_imgbg);
            saveBitmap(bitmap);
            if (imagePath == null) {
                return;
            }
            SaomiaoModel record = new SaomiaoModel();
            record.setImg(imagePath);
            record.setType("条形码");
            record.setCodeMsg(codeText);
            record.save();
        }else{
            // A code passed in through the intent does not set generated, so with any codeType
            // other than 1 it still has to be generated before saving.
            if(generated==0){
                showTip(topbar, "请先生成条码");
                return;
            }else {
                Bitmap bitmap = captureView(ll_imgbg);
                saveBitmap(bitmap);
                if (imagePath == null) {
                    return;
                }
                ShengchengModel record = new ShengchengModel();
                record.setImg(imagePath);
                record.setType("条形码");
                record.setCodeMsg(codeText);
                record.save();
            }
        }
        showMessage("保存成功");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tiaoma_code_activity;
    }

    /**
     * Draws with the library's default bar color, so a color picked earlier is lost whenever this
     * runs.
     */
    public void showCode128(String text) {
        Bitmap bitmap = CodeUtils.createBarCode(text, BarcodeFormat.CODE_128,800, 200, null, false);
        ivCode.setImageBitmap(bitmap);
    }

    @Override
    public void onBeforeColorChanged(int color) {
        showColoredCode(codeText, color);
    }

    /**
     * Same fixed 800 and 200 size arguments as showCode128, plus a bar color.
     */
    public void showColoredCode(String text, int color) {
        Bitmap bitmap = CodeUtils.createBarCode(text, BarcodeFormat.CODE_128,800, 200, null, false, color);
        ivCode.setImageBitmap(bitmap);
    }

    /**
     * Same effect as the picker on tab 0.
     */
    @Override
    public void onCodeBgChanged(int color) {
        tv_output.setTextColor(color);
    }


    @Override
    protected void init() {
        // When a non-empty code is supplied, the input box is hidden and the code is shown at
        // once, so no generate step is needed.
        String code = getIntent().getStringExtra("code");
        codeType = getIntent().getIntExtra("tiaoma",-1);
        if(codeType==1){
            iv_shengcheng.setVisibility(View.GONE);
        }
        if (code!=null && !code.isEmpty()) {
            et_input.setVisibility(View.GONE);
            codeText =code;
            showCode128(code);
            tv_output.setText(code);
        }

        topbar.setTitle("条形码");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        Log.d("TAG", "init: "+inputText);
        // Tabs must exist before initViewPager links the pager without adapter titles.
        initTabSegment();
        initViewPager();
        initColorPicker();
        showBanner(bannerView);
    }



    @Override
    public void onCodeVisibilityChanged(int type) {
        // An empty caption, as before any code is shown, leaves visibility unchanged.
        if(!tv_output.getText().toString().isEmpty()) {
            // 类型 2 隐藏底部文字，其余显示
            if (2 == type) {
                tv_output.setVisibility(View.GONE);
            } else {
                tv_output.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.iv_shengcheng,R.id.iv_save,R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shengcheng:
                // Marks that a code exists so saveBarcode will proceed.
                generated=1;
                 inputText = et_input.getText().toString();
                 codeText=inputText;
                showCode128(inputText);
                tv_output.setText(inputText);
                break;
            case R.id.iv_save:
                // Save and share run as the callback given to PermissionHelper for the storage
                // permission request.
                PermissionHelper.requestPermissions(this, () -> saveBarcode(), Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                break;
            case R.id.iv_share:
                PermissionHelper.requestPermissions(this, () -> shareBarcode(), Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * Writes the bitmap as a quality 100 JPEG named tiaoma plus a yyyyMMdd_HH_mm_ss timestamp in
     * an erweima folder at the storage root; two saves within the same second share one name and
     * the later overwrites the earlier.
     */
    public void saveBitmap(Bitmap bitmap) {
        // 获取SD卡路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(path, "erweima");
        // 不存在则创建file
        if (!file.exists()) {
            // The mkdirs result is only printed; if the folder is still missing, opening the
            // stream fails and the catch block reports it.
            System.out.println(file.mkdirs());// 创建文件夹
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss",
                Locale.getDefault());
        // 以当前时间作为文件名
        String fileName = "tiaoma" + sdf.format(new Date(System.currentTimeMillis())) + ".jpg";
        // imagePath is set before the write and cleared again when writing fails.
        imagePath = file + "/" + fileName;
        File picFile = new File(file, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(picFile)));
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the path is how shareBarcode and saveBarcode learn the write failed.
            imagePath = null;
            showMessage("保存失败");
        } finally {
            // The stream is closed on success and failure alike; an error on close is only logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }




}
