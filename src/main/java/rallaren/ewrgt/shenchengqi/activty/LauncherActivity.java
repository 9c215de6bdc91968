/*
 * Pairs three fragments with three tab titles in the same order, so tab i shows fragment i. With
 * swiping off, pages change only when a tab is tapped. The adapter is set before the tabs are
 * linked to the pager.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.graphics.Color;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.Arrays;
import java.util.List;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.adapter.PagerAdapter;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.base.BaseFragment;
import rallaren.ewrgt.shenchengqi.fragment.HomeFragment;
import rallaren.ewrgt.shenchengqi.fragment.LoginMineFragment;
import rallaren.ewrgt.shenchengqi.fragment.Tab2Frament;

/**
 * The main screen: tabs 首页, 批量扫描 and 我的 over their pages.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        QMUIViewPager viewPager = findViewById(R.id.pagers);
        QMUITabSegment tabSegment = findViewById(R.id.tabs);
        List<BaseFragment> fragments = Arrays.asList(new HomeFragment(), new Tab2Frament(), new LoginMineFragment());
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setSwipeable(false);
        // Keeps every tab's view: LoginMineFragment registers for events once per view it builds.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The first colour is for unselected tabs and the second for the selected one. The same
        // builder is reused, with only its text changing per tab.
        QMUITabBuilder builder = tabSegment.tabBuilder().setColor(Color.parseColor("#A8A8A8"), Color.parseColor("#000000"));
        for (String title : new String[]{"首页", "批量扫描", "我的"}) {
            tabSegment.addTab(builder.setText(title).build(this));
        }
        // false keeps the tabs added above rather than taking titles from the adapter, which gives
        // none.
        tabSegment.setupWithViewPager(viewPager, false);
    }
}
