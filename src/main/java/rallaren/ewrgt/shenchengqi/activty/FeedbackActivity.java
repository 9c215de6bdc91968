/*
 * Posts the trimmed feedback text and the raw contact field as a form to api/feedback and reads an
 * ApiResult back. RxLife delivers the answer on the main thread and ties it to this screen's
 * lifecycle.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.loginAndVip.model.ApiResult;
import rxhttp.wrapper.param.RxHttp;

/**
 * 意见反馈: sends the content and a contact to the backend.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("意见反馈");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText etContent = findViewById(R.id.et_content);
        EditText etContact = findViewById(R.id.et_contact);
        findViewById(R.id.submit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Empty text never reaches the backend, while the contact may be empty.
            if (content.isEmpty()) {
                showToast("请输入反馈内容");
                return;
            }
            RxHttp.postForm("api/feedback").add("content", content).add("contact", etContact.getText().toString())
                    .asClass(ApiResult.class)
                    .to(RxLife.toMain(this))
                    .subscribe(result -> {
                        // Code 200 thanks the user and closes the screen. Any other code shows the
                        // backend's msg and keeps the typed text for another try. A network error
                        // only toasts.
                        showToast(result.code == 200 ? "提交成功，感谢您的反馈" : result.msg);
                        if (result.code == 200) {
                            finish();
                        }
                    }, e -> showToast("提交失败，请检查网络"));
        });
    }
}
