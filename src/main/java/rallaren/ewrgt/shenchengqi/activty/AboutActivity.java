/*
 * Shows a static about screen. BaseActivity inflates the layout given by getLayoutId, and init
 * fills the bound views with a title, a fixed version label, the customer-service QQ number from
 * AppConfig and the service-hours text. The top-bar back button closes the screen.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.config.AppConfig;

@SuppressLint("All")
public class AboutActivity extends BaseActivity {

    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.tv_customer_service)
    TextView tv_customer_service;
    @BindView(R.id.tv_service_des)
    TextView tv_service_des;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_image)
                .setOnClickListener((v) -> onBackClick(v));
        // The version label is a fixed literal and is not read from package metadata.
        version.setText("V1.7");
        // The QQ number comes from AppConfig.qq and is read each time init runs.
        tv_customer_service.setText("客服QQ:"+ AppConfig.qq);
        tv_service_des.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    }

    private void onBackClick(View v) {
        finish();
    }


}
