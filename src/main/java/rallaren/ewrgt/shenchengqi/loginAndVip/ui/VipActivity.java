/*
 * Offers VIP membership. The buy button posts the current username as a form to api/pay and writes
 * the answer into the status text. RxLife.toMain moves the callbacks to the main thread and ties
 * the subscription to this activity's lifecycle.
 */
package rallaren.ewrgt.shenchengqi.loginAndVip.ui;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.activty.PrivacyActivity;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.loginAndVip.model.ApiResult;
import rallaren.ewrgt.shenchengqi.manager.UserManager;
import rxhttp.wrapper.param.RxHttp;

/**
 * The VIP offer: buying asks the backend's billing, and the screen says what it answered.
 */
public class VipActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle("VIP会员");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        TextView status = findViewById(R.id.tv_status);
        // PrivacyActivity.start takes a type. This screen passes 2, while PrivacyDialog passes 0
        // and 1 for its two links.
        findViewById(R.id.tv_notice).setOnClickListener(v -> PrivacyActivity.start(this, 2));
        // The username is read at tap time, so a user must be stored. A body code of 200 counts as
        // success. Any other code shows the server's msg, and a network or parse error shows the
        // payment-failed text.
        findViewById(R.id.buy).setOnClickListener(v ->
                RxHttp.postForm("api/pay").add("username", UserManager.getInstance().getUser().getUsername())
                        .asClass(ApiResult.class)
                        .to(RxLife.toMain(this))
                        .subscribe(result -> status.setText(result.code == 200 ? "已开通VIP" : result.msg),
                                e -> status.setText("支付失败，请检查网络")));
    }
}
