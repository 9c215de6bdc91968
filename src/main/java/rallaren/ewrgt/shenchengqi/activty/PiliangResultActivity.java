/*
 * Shows the batch-generated code records of one kind in a list and applies the choices made on
 * PiliangMoreActivity to them. Records live in the LitePal table for PiliangShengchengModel. Each
 * change (logo, colours, text visibility) is written to every row with updateAll, then loadModels
 * re-queries and the adapter receives the new list. Colour and logo picks arrive as EventBus
 * events and the other options as result codes on request 100, while capture actions turn the list
 * view into a bitmap to save, export or share.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.ad.AdBaseActivity;
import rallaren.ewrgt.shenchengqi.adapter.ResultAdapter;
import rallaren.ewrgt.shenchengqi.util.BitmapUtils;
import rallaren.ewrgt.shenchengqi.util.ShareUtils;
import rallaren.ewrgt.shenchengqi.entity.ColorSetModel;
import rallaren.ewrgt.shenchengqi.entity.MediaModel;
import rallaren.ewrgt.shenchengqi.entity.PiliangShengchengModel;

@SuppressLint("NonConstantResourceId")
public class PiliangResultActivity extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    private ResultAdapter resultAdapter;
    /**
     * Set from the intent extra "type", -1 when absent; 3 selects codetype 3 rows, any other value
     * codetype 4.
     */
    private int type;
    private List<PiliangShengchengModel> models;
    private String savedPath;
    /**
     * Sent to the options screen as the extra "clearCodes"; 1 after result 60, 0 after result 61.
     */
    private int clearCodes=0;

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Opens the options screen with request code 100; its answer is handled by the result codes in
     * onActivityResult.
     */
    private void onMoreClick(View view) {
        Intent intent=new Intent(activity,PiliangMoreActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("clearCodes",clearCodes);
        startActivityForResult(intent,100);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.piliang_result_activity;
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 into an "erweima" folder at the storage root. The
     * name is "tiaoma" plus yyyyMMdd_HH_mm_ss plus ".jpg", so two saves in the same second use the
     * same file. savedPath is set before writing and cleared again, with a message, if the write
     * fails.
     */
    public void saveBitmap(Bitmap bitmap) {
        // 首先保存图片
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File appDir = new File(rootPath, "erweima");
        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // below throws and the catch reports the failure.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        String fileName = "tiaoma" + dateFormat.format(new Date(currentTime)) + ".jpg";
        // Set before the write so the share step for result code 7 can read it right after this
        // method returns.
        savedPath = appDir + "/" + fileName;
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 其次把文件插入到系统图库
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        } catch (Exception e) {
            e.printStackTrace();
            // Clearing savedPath is what stops result code 7 from sharing a file that was not
            // written.
            savedPath = null;
            showMessage("保存失败");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A model of type 7 updates colorbefore and any other type updates colorback, on every row in
     * the table, not just rows of this screen's codetype; the list is then reloaded and handed to
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getColor(ColorSetModel model) {
        if (model != null) {
            int type=model.getType();
            ContentValues values = new ContentValues();
            if (type==7){
                values.put("colorbefore",model.getColorbefore());
            }else {
                values.put("colorback",model.getColorback());
            }
            LitePal.updateAll(PiliangShengchengModel.class, values);
            loadModels();
            resultAdapter.setList(models);
        }

    }

    /**
     * Sets the logo column of every row to the picked path; the reload below runs even when the
     * event is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(MediaModel model) {
        if (model != null) {
            String imageBackPath = model.getPath();
            Log.d("TAG", "path: "+imageBackPath);
            ContentValues values = new ContentValues();
            values.put("logo",imageBackPath);
            LitePal.updateAll(PiliangShengchengModel.class, values);

        }
        loadModels();
        resultAdapter.setList(models);
    }
    /**
     * Replaces models with a fresh query, newest id first; the adapter only sees it after setList.
     */
    public void loadModels(){
        if (3 == type) {
            models = LitePal.order("id desc").where("codetype=?", "3").find(PiliangShengchengModel.class);
        } else {
            models = LitePal.order("id desc").where("codetype=?", "4").find(PiliangShengchengModel.class);
        }
    }
    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        type = getIntent().getIntExtra("type", -1);
        topbar.setTitle("生成结果");
        QMUIAlphaImageButton rightImageButton = topbar.addRightImageButton(R.mipmap.more_icon, R.id.top_bar_right_image);
        rightImageButton.setOnClickListener(this::onMoreClick);


        // Loaded before the adapter is built because the adapter takes the list in its
        // constructor; EventBus registration comes last, once the adapter exists for the event
        // handlers.
        loadModels();



        resultAdapter = new ResultAdapter(models);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(resultAdapter);
        EventBus.getDefault().register(this);
    }

    /**
     * Only request 100 is acted on. Code 1 empties logo on all rows, 5 saves a capture of the list
     * to the album, 8 exports it, 60 and 61 set isshowtext to 0 or 1 on all rows, and 7 saves with
     * saveBitmap then shares. For example, 60 sets clearCodes to 1, so the next options screen
     * opened gets clearCodes 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && requestCode == 100) {
            ContentValues values = new ContentValues();
            values.put("logo","");
            LitePal.updateAll(PiliangShengchengModel.class, values);
            loadModels();
            resultAdapter.setList(models);

        } else if (resultCode == 5 && requestCode == 100) {
            BitmapUtils.saveToAlbum(this, BitmapUtils.captureView(list));
        } else if (resultCode == 8 && requestCode == 100) {
            Bitmap bitmap = BitmapUtils.captureView(list);
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(bitmap);
            BitmapUtils.exportBitmaps(bitmaps);

        } else if (resultCode == 60 && requestCode == 100) {
            clearCodes=1;
            ContentValues values = new ContentValues();
           values.put("isshowtext",0);
            LitePal.updateAll(PiliangShengchengModel.class, values);
            loadModels();
            resultAdapter.setList(models);


        } else if (resultCode == 61 && requestCode == 100) {
            clearCodes=0;
            ContentValues values = new ContentValues();
            values.put("isshowtext",1);
            LitePal.updateAll(PiliangShengchengModel.class, values);
            loadModels();
            resultAdapter.setList(models);

        } else if (resultCode == 7 && requestCode == 100) {
            saveBitmap(BitmapUtils.captureView(list));
            if (savedPath != null) {
                ShareUtils.shareFile(this, savedPath);
            }
        }
       // Runs for every result, including a cancelled or unknown one.
       resultAdapter.notifyDataSetChanged();

    }

    /**
     * Unregisters from EventBus, then deletes every PiliangShengchengModel row, so the generated
     * batch does not outlive this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LitePal.deleteAll(PiliangShengchengModel.class);
    }
}
