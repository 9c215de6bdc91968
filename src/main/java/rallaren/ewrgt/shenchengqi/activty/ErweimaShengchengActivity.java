/*
 * Reads the typed text when start is pressed and opens ErweimaCodeActivity with it in the erweima
 * extra. Blank input shows a tip instead.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.content.Intent;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;

/**
 * Takes the text for a QR code and opens ErweimaCodeActivity with it.
 */
public class ErweimaShengchengActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.erweima_shengcheng_activity;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        EditText etContent = findViewById(R.id.et_content);
        topbar.setTitle("生成二维码");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        findViewById(R.id.start).setOnClickListener(v -> {
            String content = etContent.getText().toString();
            // Only a trimmed copy is checked, and the text goes on untrimmed, so leading and
            // trailing spaces stay in the code. For example, "  a " passes and is encoded as
            // typed.
            if (content.trim().isEmpty()) {
                showTip(topbar, "请输入信息");
            } else {
                startActivity(new Intent(this, ErweimaCodeActivity.class).putExtra("erweima", content));
            }
        });
    }
}
