/*
 * Shows the signed-in user's name under a top bar with a back button, and signs the user out.
 * Signing out clears the stored user, posts a UserEvent on the default EventBus so subscribers can
 * react, then closes the screen.
 */
package rallaren.ewrgt.shenchengqi.loginAndVip.ui;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.loginAndVip.model.UserEvent;
import rallaren.ewrgt.shenchengqi.manager.UserManager;

/**
 * The user centre: who is signed in, and 退出登录.
 */
public class UserActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("个人中心");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_username)).setText(UserManager.getInstance().getUser().getUsername());
        findViewById(R.id.logout).setOnClickListener(v -> {
            UserManager.getInstance().logout();
            // The user is removed first, so a subscriber that checks UserManager on receiving the
            // event finds nobody signed in.
            EventBus.getDefault().post(new UserEvent());
            finish();
        });
    }
}
