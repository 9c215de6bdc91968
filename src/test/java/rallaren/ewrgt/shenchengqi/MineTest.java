/*
 * Tests the mine tab of the launcher. It covers sign-in and sign-out through RegisterActivity and
 * UserActivity, the VIP flow that signs in first, feedback delivery to the stub backend, the about
 * page, where the privacy policy comes from, and the personalised recommendation switch. Before
 * every test the stub servers are started and page 2 is opened, so main always holds a launcher
 * already showing this tab. Menu rows are addressed by adapter position, 0 to 5.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;

import rallaren.ewrgt.shenchengqi.activty.*;
import rallaren.ewrgt.shenchengqi.ad.PersonalizedRecommendSetting;
import rallaren.ewrgt.shenchengqi.loginAndVip.ui.RegisterActivity;
import rallaren.ewrgt.shenchengqi.loginAndVip.ui.UserActivity;
import rallaren.ewrgt.shenchengqi.loginAndVip.ui.VipActivity;
import rallaren.ewrgt.shenchengqi.manager.UserManager;
import rxhttp.wrapper.param.RxHttp;

public class MineTest extends AppTest {

    private LauncherActivity main;

    @Before
    public void openTheMineTab() throws Exception {
        startServers();
        main = start(LauncherActivity.class, new Intent());
        ((QMUIViewPager) main.findViewById(R.id.pagers)).setCurrentItem(2);
        idle();
    }

    /**
     * Taps a mine menu row by position. In these tests 0 is the account, 1 feedback, 2 about, 3
     * the privacy policy, 4 the user agreement and 5 the recommendation switch.
     */
    private void menuRow(int position) {
        RecyclerView menu = main.findViewById(R.id.recyclerMine);
        click(menu.findViewHolderForAdapterPosition(position).itemView);
    }

    private String name() {
        return ((TextView) main.findViewById(R.id.tvPersonal)).getText().toString();
    }

    /**
     * Fills the name with a fixed password and waits until the register screen is finishing, which
     * is the point at which the sign-in has finished.
     */
    private static void signIn(RegisterActivity register, String name) throws Exception {
        ((EditText) register.findViewById(R.id.et_username)).setText(name);
        ((EditText) register.findViewById(R.id.et_password)).setText("secret");
        click(register.findViewById(R.id.login));
        await(register::isFinishing);
    }

    private static WebView page(Activity screen) {
        return screen.findViewById(R.id.webView);
    }

    @Test
    public void signInShowsTheNameAndSignOutTakesItBack() throws Exception {
        // The signed-out label shows until sign-in.
        assertEquals("登录/注册", name());
        menuRow(0);
        RegisterActivity register = next(main, RegisterActivity.class);
        // Empty fields are refused with a toast before any sign-in.
        click(register.findViewById(R.id.login));
        assertEquals("请输入用户名和密码", toast());
        signIn(register, "alice");
        assertEquals("alice", name());
        // A plain sign-in just closes the register screen; in the VIP flow it goes on to
        // VipActivity.
        assertNull(shadowOf(register).getNextStartedActivity());

        // Once signed in, row 0 opens UserActivity instead; logout clears UserManager and restores
        // the signed-out label.
        menuRow(0);
        UserActivity user = next(main, UserActivity.class);
        click(user.findViewById(R.id.logout));
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("登录/注册", name());
    }

    @Test
    public void rebuiltTabStillFollowsSignIn() throws Exception {
        // Detaching and re-attaching rebuilds the fragment's view; commitNow applies each step at
        // once, and the rebuilt view must still pick up the new name.
        androidx.fragment.app.FragmentManager pages = main.getSupportFragmentManager();
        androidx.fragment.app.Fragment mine = pages.getFragments().get(2);
        pages.beginTransaction().detach(mine).commitNow();
        pages.beginTransaction().attach(mine).commitNow();
        idle();
        menuRow(0);
        signIn(next(main, RegisterActivity.class), "carol");
        assertEquals("carol", name());
    }

    @Test
    public void vipSignsInFirstAndPurchaseAnswersUnpaid() throws Exception {
        // VIP while signed out goes to the register screen, and signing in there continues to
        // VipActivity.
        click(main.findViewById(R.id.ivVip));
        RegisterActivity register = next(main, RegisterActivity.class);
        signIn(register, "bob");
        VipActivity vip = next(register, VipActivity.class);
        click(vip.findViewById(R.id.buy));
        TextView status = vip.findViewById(R.id.tv_status);
        // The status text fills in later, so the test waits for it to be non-empty before
        // expecting the unpaid label.
        await(() -> status.length() > 0);
        assertEquals("未支付", status.getText().toString());
        // The notice opens PrivacyActivity on the bundled vip.html.
        click(vip.findViewById(R.id.tv_notice));
        PrivacyActivity notice = next(vip, PrivacyActivity.class);
        assertEquals("file:///android_asset/vip.html", shadowOf(page(notice)).getLastLoadedUrl());
    }

    @Test
    public void feedbackReachesTheBackend() throws Exception {
        menuRow(1);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        click(feedback.findViewById(R.id.submit));
        assertEquals("请输入反馈内容", toast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("扫码很快");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("qq 123");
        click(feedback.findViewById(R.id.submit));
        await(feedback::isFinishing);
        // The backend must have received a feedback entry with both the content and the contact
        // fields.
        assertTrue(backend.feedbacks().stream().anyMatch(f -> "扫码很快".equals(f.get("content")) && "qq 123".equals(f.get("contact"))));
    }

    @Test
    public void aboutShowsVersionAndServiceQq() {
        menuRow(2);
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("V1.7", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertEquals("客服QQ:10000", ((TextView) about.findViewById(R.id.tv_customer_service)).getText().toString());
    }

    @Test
    public void privacyPolicyComesFromTheBackendOrTheBundledPage() throws Exception {
        // With the backend up, the policy is loaded as data that contains the server-side title.
        menuRow(3);
        PrivacyActivity policy = next(main, PrivacyActivity.class);
        await(() -> shadowOf(page(policy)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page(policy)).getLastLoadDataWithBaseURL().data.contains("隐私政策（服务器版）"));

        // With this package's policy moved out of the stub server's folder, the screen falls back
        // to the bundled page. The finally block puts the file back so later tests still find it.
        Path stored = Paths.get("stubs/servers/policies/rallaren.ewrgt.shenchengqi.html");
        Path aside = Paths.get("target/policy.html");
        Files.move(stored, aside);
        try {
            PrivacyActivity unknown = start(PrivacyActivity.class, new Intent().putExtra("type", 0));
            await(() -> shadowOf(page(unknown)).getLastLoadedUrl() != null);
            assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page(unknown)).getLastLoadedUrl());
        } finally {
            Files.move(aside, stored);
        }

        // With RxHttp re-initialised to port 9 on the loopback address, the request fails and the
        // bundled page loads. This base URL stays in effect for the rest of the test.
        RxHttp.init("http://127.0.0.1:9/");
        PrivacyActivity down = start(PrivacyActivity.class, new Intent().putExtra("type", 0));
        await(() -> shadowOf(page(down)).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page(down)).getLastLoadedUrl());

        // Row 4 loads the bundled user agreement directly.
        menuRow(4);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(page(next(main, PrivacyActivity.class))).getLastLoadedUrl());
    }

    @Test
    public void personalizedRecommendationSwitchFlips() {
        // The first tap switches recommendations off and sets adapter item 5 to the closed icon;
        // the second tap switches them back on.
        RecyclerView menu = main.findViewById(R.id.recyclerMine);
        menuRow(5);
        assertEquals("个性化推荐已关闭", toast());
        assertFalse(PersonalizedRecommendSetting.isEnabled());
        assertEquals(R.mipmap.icon_set_notice_close, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) menu.getAdapter()).getItem(5));
        menuRow(5);
        assertEquals("个性化推荐已开启", toast());
        assertTrue(PersonalizedRecommendSetting.isEnabled());
    }
}
