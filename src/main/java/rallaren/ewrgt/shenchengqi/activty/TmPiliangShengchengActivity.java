/*
 * Accepts several codes at once, one per line, and stores each line as its own
 * PiliangShengchengModel row tagged with the code type. Any earlier rows are deleted first, so the
 * result screen, which receives the same type, sees only this batch. A type of 3 switches the
 * title and limits the allowed input characters.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import org.litepal.LitePal;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.ad.AdBaseActivity;
import rallaren.ewrgt.shenchengqi.util.PermissionHelper;
import rallaren.ewrgt.shenchengqi.entity.PiliangShengchengModel;

@SuppressLint("NonConstantResourceId")
public class TmPiliangShengchengActivity extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_codes)
    EditText et_codes;
    @BindView(R.id.start)
    QMUIAlphaImageButton start;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * Read from the "type" extra with -1 as default; 3 selects barcode mode, and any other value
     * gets the QR title.
     */
    private int codeType;
    private final PiliangShengchengModel  model=new PiliangShengchengModel ();

    private void onBackClick(View view) {
        finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.piliang_activity;
    }

    @Override
    protected void init() {
        // Clears rows from a previous batch so the saved lines are the only rows present.
        List<PiliangShengchengModel> all = LitePal.findAll(PiliangShengchengModel.class);
        if (all.size()>0){
            LitePal.deleteAll(PiliangShengchengModel.class);
        }
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        codeType = getIntent().getIntExtra("type",-1);
        if(codeType==3){
            topbar.setTitle("批量生成条形码");
            model.setCodeMsg("条形码");
           // Limits typing to ASCII letters, digits and newline; the newline must stay in the set
           // so the user can start a new line.
           et_codes.setKeyListener(DigitsKeyListener.getInstance("0123456789qwertyuioiplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM\n"));
        }else {
            topbar.setTitle("批量创建二维码");
            model.setType("二维码");
        }
        showBanner(bannerView);
    }

    @OnClick({R.id.start})
    public void onClick(View view) {
        if(view.getId() == R.id.start){
            String input = et_codes.getText().toString();
            // Trimmed before the emptiness check, so input made only of spaces or newlines shows
            // the tip instead of saving.
            if(!input.trim().isEmpty()){
                PermissionHelper.requestPermissions(this,()->saveCodes(input), Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            }else{
                showTip(topbar,"请输入信息");
            }

        }

    }

    private void saveCodes(String input) {
          // Each line becomes one row, including empty lines in the middle: "a\n\nb\n" splits to
          // "a", "" and "b", because split drops only trailing empty strings.
          String[] lines=  input.split("\n");
        for (String line : lines) {
            PiliangShengchengModel  codeModel=new PiliangShengchengModel ();
            codeModel.setCodeMsg(line);
            codeModel.setCodeType(codeType);
            codeModel.save();

        }
        Intent intent = new Intent(this, PiliangResultActivity.class);
        intent.putExtra("type",codeType);
        startActivity(intent);
        // Finishing removes the entry screen, so going back from the results does not return to
        // it.
        finish();

    }
}
