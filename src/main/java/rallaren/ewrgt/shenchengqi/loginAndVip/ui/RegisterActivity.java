/*
 * Checks that both fields are filled, posts them as a form to api/login, and handles the ApiResult
 * on the main thread while the screen lives. A success that carries a user stores it in
 * UserManager, posts UserEvent and closes the screen. It opens VipActivity first when toVip is
 * set. Callers set that flag through Companion.start.
 */
package rallaren.ewrgt.shenchengqi.loginAndVip.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.loginAndVip.model.ApiResult;
import rallaren.ewrgt.shenchengqi.loginAndVip.model.UserEvent;
import rallaren.ewrgt.shenchengqi.manager.UserManager;
import rxhttp.wrapper.param.RxHttp;

/**
 * Signs in with a user name and password through the backend; with toVip it opens the VIP centre
 * afterwards.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * A single shared instance, so callers write RegisterActivity.Companion.start(context, toVip).
     */
    public static final Companion Companion = new Companion();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("登录/注册");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText etName = findViewById(R.id.et_username);
        EditText etPassword = findViewById(R.id.et_password);
        findViewById(R.id.login).setOnClickListener(v -> {
            String username = etName.getText().toString().trim();
            // Unlike the user name, the password is sent untrimmed.
            String password = etPassword.getText().toString();
            if (username.isEmpty() || password.isEmpty()) {
                showToast("请输入用户名和密码");
                return;
            }
            RxHttp.postForm("api/login").add("username", username).add("password", password)
                    .asClass(ApiResult.class)
                    .to(RxLife.toMain(this))
                    .subscribe(this::onLogin, e -> showToast("登录失败，请检查网络"));
        });
    }

    private void onLogin(ApiResult result) {
        // A 200 answer without a user also counts as failure and shows msg.
        if (result.code != 200 || result.obj == null) {
            showToast(result.msg);
            return;
        }
        // The user is stored before the event is posted, so subscribers reacting to it can read
        // the new user from UserManager.
        UserManager.getInstance().login(result.obj);
        EventBus.getDefault().post(new UserEvent());
        showToast("登录成功");
        // VipActivity is started before finish, so it opens on top and back skips this screen.
        if (getIntent().getBooleanExtra("toVip", false)) {
            startActivity(new Intent(this, VipActivity.class));
        }
        finish();
    }

    public static final class Companion {
        public void start(Context context, boolean toVip) {
            // context should be an Activity, since no new-task flag is added.
            context.startActivity(new Intent(context, RegisterActivity.class).putExtra("toVip", toVip));
        }
    }
}
