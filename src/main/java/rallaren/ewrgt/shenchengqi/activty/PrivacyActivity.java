/*
 * Shows one of three documents in a WebView, chosen by the int extra "type". Type 0 shows the
 * privacy policy fetched from the server, with a bundled page as fallback; type 2 shows the
 * purchase notes; any other value shows the user agreement. Both of the latter are bundled assets.
 * After each page finishes loading, JavaScript functions on that page are called with the company
 * name, the app name, AppConfig.qq and, depending on type or channel, extra text.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.config.AppConfig;
import rallaren.ewrgt.shenchengqi.loginAndVip.model.PolicyModel;

@SuppressLint("all")
public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", 0);
        webView.getSettings().setJavaScriptEnabled(true);
        // Runs for every page load, including the fallback asset after a failed policy request, so
        // the same calls are made on whichever page is shown; the value each call returns is
        // ignored.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 使用evaluateJavascript来调用JS中的函数
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", value -> {
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", value -> {
                });
                webView.evaluateJavascript("setqq('" + AppConfig.qq + "')", value -> {

                });
                // Only the purchase-notes page gets setVipContent, and only the vivo channel build
                // gets setNotice.
                if (type == 2) {
                    webView.evaluateJavascript("setVipContent('条形码制作，二维码制作，批量创建，无广告打扰')", value -> {

                    });
                }
                if ("vivo".equals(getString(R.string.channel))) {
                    webView.evaluateJavascript("setNotice('3.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')", value -> {

                    });

                }
            }
        });
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPolicy();
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        QMUIAlphaImageButton backBtn = topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_image);
        backBtn.setOnClickListener(this::onBackClick);
    }

    /**
     * Posts the form field umengid to api/getPolicy; RxLife.toMain delivers results on the main
     * thread and ties the subscription to this activity.
     */
    private void loadPolicy() {
        showLoading("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicy");
        request.add("umengid", "rallaren.ewrgt.shenchengqi");
        request.asClass(PolicyModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new io.reactivex.rxjava3.observers.DefaultObserver<PolicyModel>() {
                    @Override
                    public void onNext(PolicyModel privacyModel) {
                        hideLoading();
                        // Uses the server text only for code 200 with a non-empty privContent.
                        // Html.fromHtml reduces it to its text, which is then loaded as text/html
                        // with no base URL. Any other reply falls through to the bundled
                        // privacy_policy.html.
                        if (privacyModel.code == 200 && privacyModel.obj != null) {
                            String privContent = privacyModel.obj.privContent;
                            if (!TextUtils.isEmpty(privContent)) {
                                String plainText = Html.fromHtml(privContent).toString();
                                webView.loadDataWithBaseURL(null, plainText, "text/html", "UTF-8", null);
                                return;
                            }
                        }
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    // hideLoading is called in onNext, onComplete and onError, so it can run more
                    // than once for one request.
                    @Override
                    public void onComplete() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                });
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 初始化页面跳转
     */
    public static void start(Context context, int type) {
        // type follows the same mapping as init: 0 privacy policy, 2 purchase notes, anything else
        // user agreement.
        Intent launchIntent = new Intent(context, PrivacyActivity.class);
        launchIntent.putExtra("type", type);
        context.startActivity(launchIntent);
    }

}
