/*
 * Builds the personal-center screen: a top bar, a name label that opens the user center, a VIP
 * icon and a settings menu. The menu icons are a fixed list of resource ids, and clicks on them
 * are routed by position. A sixth recommendation toggle is appended only on the vivo channel. The
 * name label is filled from UserManager when the view is set up and again on every UserEvent
 * posted through EventBus while the view exists. Views are looked up through a per-fragment id
 * cache that onDestroyView empties, so a recreated view is searched afresh.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.activty.AboutActivity;
import rallaren.ewrgt.shenchengqi.activty.FeedbackActivity;
import rallaren.ewrgt.shenchengqi.activty.PrivacyActivity;
import rallaren.ewrgt.shenchengqi.ad.PersonalizedRecommendSetting;
import rallaren.ewrgt.shenchengqi.adapter.MineMenuAdapter;
import rallaren.ewrgt.shenchengqi.base.BaseFragment;
import rallaren.ewrgt.shenchengqi.manager.UserManager;
import rallaren.ewrgt.shenchengqi.loginAndVip.model.User;
import rallaren.ewrgt.shenchengqi.loginAndVip.model.UserEvent;
import rallaren.ewrgt.shenchengqi.loginAndVip.ui.RegisterActivity;
import rallaren.ewrgt.shenchengqi.loginAndVip.ui.UserActivity;
import rallaren.ewrgt.shenchengqi.loginAndVip.ui.VipActivity;

/**
 * 个人中心
 */
public final class LoginMineFragment extends BaseFragment {

  // 视图缓存
  private HashMap<Integer, View> viewCache;

  @Override
  protected int getLayoutId() {
    return R.layout.login_fragment_mine;
  }

  @Override
  protected void initViews() {

    ((QMUITopBarLayout) findCachedViewById(R.id.topBar)).setTitle("我的");

    // Registers for UserEvent so the name label refreshes after login changes. It is paired with
    // the unregister in onDestroyView, as each new view registers again.
    EventBus.getDefault().register(this);

    // Fills the label once now; later updates come through doEventMessage.
    refreshUserName();

    findCachedViewById(R.id.tvPersonal).setOnClickListener(v -> openUserCenter());

    findCachedViewById(R.id.ivVip).setOnClickListener(v -> openVipCenter());

    // 设置列表
    ArrayList<Integer> iconList = new ArrayList<>(Arrays.asList(
        R.mipmap.login_mine_personal,
        R.mipmap.icon_set_feedback,
        R.mipmap.icon_set_about_us,
        R.mipmap.icon_set_privacy_policy,
        R.mipmap.icon_set_user_agreement
    ));
    // The toggle row is added only on the vivo channel, so position 5 exists only there; its
    // starting icon reflects the stored setting.
    if ("vivo".equals(getString(R.string.channel))) {
      iconList.add(PersonalizedRecommendSetting.isEnabled() ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
    }

    MineMenuAdapter menuAdapter = new MineMenuAdapter(iconList);
    menuAdapter.setOnItemClickListener((adapter, view, position)-> {
      // Positions follow the order of iconList above, so adding or reordering icons means changing
      // these cases to match.
      switch (position) {
        // 个人中心
        case 0:
          openUserCenter();
          break;

        // 意见反馈
        case 1:
          AnkoInternals.internalStartActivity(requireActivity(), FeedbackActivity.class, new Pair[0]);
          break;

        // 关于我们
        case 2:
          AnkoInternals.internalStartActivity(requireActivity(), AboutActivity.class, new Pair[0]);
          break;

        // 隐私政策
        case 3:
          PrivacyActivity.start(getContext(), 0);
          break;

        // 用户协议
        case 4:
          PrivacyActivity.start(getContext(), 1);
          break;

        // 个性化推荐
        case 5: {
          if (PersonalizedRecommendSetting.isEnabled()) {
            // Swaps the icon in this row and then stores the flipped setting, so the next tap
            // reads the new state: when enabled, a tap shows the close icon and stores false.
            menuAdapter.setData(position, R.mipmap.icon_set_notice_close);
            PersonalizedRecommendSetting.setEnabled(false);
            Toast toast = Toast.makeText(requireActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT);
            toast.show();
          } else {
            menuAdapter.setData(position, R.mipmap.icon_set_notice_open);
            PersonalizedRecommendSetting.setEnabled(true);
            Toast toast = Toast.makeText(requireActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT);
            toast.show();
          }
          break;
        }
        default: break;
      }
    });

    RecyclerView rv = (RecyclerView) findCachedViewById(R.id.recyclerMine);
    rv.setLayoutManager(new LinearLayoutManager(getContext()));
    rv.setAdapter(menuAdapter);
  }

  /**
   * 刷新用户名
   */
  private void refreshUserName() {
    // A logged-in user with login type "1" shows the username, any other login type shows the
    // nickname, and a logged-out state shows the login/register prompt.
    if (UserManager.getInstance().isLogin()) {
      User user = UserManager.getInstance().getUser();
      if ("1".equals(user.getLoginType())) {
        ((TextView) findCachedViewById(R.id.tvPersonal)).setText(user.getUsername());
      } else {
        ((TextView) findCachedViewById(R.id.tvPersonal)).setText(user.getNickName());
      }
    } else {
      ((TextView) findCachedViewById(R.id.tvPersonal)).setText("登录/注册");
    }
  }

  /**
   * 事件监听
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void doEventMessage(UserEvent event) {
    // Runs on the main thread because of the Subscribe mode, so it can update the label directly.
    refreshUserName();
  }

  private void openUserCenter() {
    // Logged-in users go straight to UserActivity with no extras; others are sent to
    // RegisterActivity with false, where openVipCenter passes true.
    if (UserManager.getInstance().isLogin()) {
      AnkoInternals.internalStartActivity(requireActivity(), UserActivity.class, new Pair[0]);
    } else {
      RegisterActivity.Companion.start(getContext(), false);
    }
  }

  private void openVipCenter() {
    if (UserManager.getInstance().isLogin()) {
      AnkoInternals.internalStartActivity(requireActivity(), VipActivity.class, new Pair[0]);
    } else {
      RegisterActivity.Companion.start(getContext(), true);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Matches the register call in initViews so events stop reaching this fragment once its view
    // is gone.
    EventBus.getDefault().unregister(this);
    // Emptied here so views from the destroyed hierarchy are not returned when a new view is
    // created.
    clearFindViewByIdCache();
  }

  /**
   * Does nothing when no lookup has happened yet, since the map is created lazily.
   */
  public void clearFindViewByIdCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  /**
   * 按 id 查找视图并缓存
   */
  public View findCachedViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    if (view == null) {
      // Before the view is created or after it is destroyed there is no root, so null is returned
      // and nothing is cached.
      View root = getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      // A stored view stays valid only while this view hierarchy lives, which is why onDestroyView
      // clears the map.
      viewCache.put(id, view);
    }
    return view;
  }

}
