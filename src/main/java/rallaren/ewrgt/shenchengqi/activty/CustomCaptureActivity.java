package rallaren.ewrgt.shenchengqi.activty;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.king.zxing.i_2;
import com.king.zxing.j_2;
import com.king.zxing.k_2;
import com.king.zxing.l_2;
import com.king.zxing.v.b;

import g.c.d.r;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.e.StatusBarUtil;

/**
 * Scan screen whose title and continuous-scan mode come from the intent extras key_title and
 * key_continuous_scan. Continuous mode defaults to false.
 */
public class CustomCaptureActivity extends j_2 {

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
    public int r() {
        return R.layout.saotiaoma_activity;
    }


    /**
     * All of these settings are applied after super.u() has run.
     */
    @Override
    public void u(){
        super.u();

        k_2 config = new k_2();
        config.n(l_2.a_4);
        config.p(true);
        config.o(true);
        config.l(0.8f);
        config.m(false);

        i_2 captureHelper = p();//获取captureHelper为了设置各种属性
        captureHelper.q(true);
        captureHelper.r(true);
        captureHelper.l(new b(this));
        captureHelper.n(false);
        captureHelper.o(true);
        captureHelper.m(45);
        captureHelper.k(100);
        captureHelper.e(b_4);
        captureHelper.p(this);
        captureHelper.j(new com.king.zxing.u.d_2(config));
        captureHelper.i(true);

    }

    /**
     * In continuous mode each result is shown as a toast. The return value always equals the
     * continuous-scan flag.
     */
    @Override
    public boolean o(r result) {
        if (continuousScan){
            showToast(result.f());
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
        // Only the ivLeft view closes the screen. Clicks from other ids are ignored.
        if (id == R.id.ivLeft) {
            finish();
        }
    }
}
