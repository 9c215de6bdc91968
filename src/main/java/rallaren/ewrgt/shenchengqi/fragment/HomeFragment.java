/*
 * Home screen that shows eight feature icons in a three-column grid and opens a different activity
 * for each grid position. Taps go through an ad step first: positions 0 and 1 use showScanAd, 6
 * and 7 open at once, and the rest show the regular ad or skip it. When the ad step finishes,
 * onAdReady opens the feature for the position saved in selectedPosition. That field therefore has
 * to be set before any ad is shown.
 */
package rallaren.ewrgt.shenchengqi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.ad.AdConfig;
import rallaren.ewrgt.shenchengqi.ad.AdFragment;
import rallaren.ewrgt.shenchengqi.activty.ErweimaShengchengActivity;
import rallaren.ewrgt.shenchengqi.activty.SaoErweimaActivity;
import rallaren.ewrgt.shenchengqi.activty.SaoTMActivity;
import rallaren.ewrgt.shenchengqi.activty.SaomiaojiluActivity;
import rallaren.ewrgt.shenchengqi.activty.ShengchengJiluActivity;
import rallaren.ewrgt.shenchengqi.activty.TiaomaCodeActivity;
import rallaren.ewrgt.shenchengqi.activty.TmPiliangShengchengActivity;
import rallaren.ewrgt.shenchengqi.decoration.GridSpacingDecoration;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("首页");
        // The order from buildIconList decides which position opens which screen in openFeature,
        // so the two must change together.
        BaseQuickAdapter icon1adapter = new IconListAdapter(buildIconList());
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The dp gaps are converted to pixels with the activity held by the base class.
        list.addItemDecoration(new GridSpacingDecoration(3, QMUIDisplayHelper.dp2px(activity, 33), QMUIDisplayHelper.dp2px(activity, 30)));
        list.setAdapter(icon1adapter);
        icon1adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    @OnClick({R.id.toQrCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toQrCode:
                // Opens the same screen as grid position 4, with no ad step.
                startActivity(new Intent(getContext(), ErweimaShengchengActivity.class));
                break;
        }
    }

    /**
     * Keeps the last tapped position across the ad round trip. It is -1 until the first tap, and
     * openFeature's default branch ignores -1.
     */
    public int selectedPosition = -1;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        // For example, a tap on position 3 with AdConfig.skipAd set goes straight to onAdReady and
        // opens TmPiliangShengchengActivity with type 3. Without skipAd it waits for showAd to
        // finish.
        if (position < 2) {
            showScanAd();
        } else if (position == 6 || position == 7) {
            openFeature(position);
        } else {
            if (AdConfig.skipAd) onAdReady();
            else showAd();
        }
    }

    @Override
    protected void onAdReady() {
        // Posting to the top bar's queue runs the launch on the main thread after the current
        // callback returns, and selectedPosition is read only at that point.
        topbar.post(this::openSelectedFeature);
    }

    private void openSelectedFeature() {
        openFeature(this.selectedPosition);
    }

    private void openFeature(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(getContext(), SaoTMActivity.class);
                break;
            case 1:
                intent = new Intent(getContext(), SaoErweimaActivity.class);
                break;
            case 2:
                intent = new Intent(getContext(), TiaomaCodeActivity.class);
                break;
            case 3:
                intent = new Intent(getContext(), TmPiliangShengchengActivity.class);
                // Positions 3 and 5 open the same activity and differ only in the type extra, 3 or
                // 4.
                intent.putExtra("type", 3);
                break;
            case 4:
                intent = new Intent(getContext(), ErweimaShengchengActivity.class);
                break;
            case 5:
                intent = new Intent(getContext(), TmPiliangShengchengActivity.class);
                intent.putExtra("type", 4);
                break;
            case 6:
                intent = new Intent(getContext(), SaomiaojiluActivity.class);
                break;
            case 7:
                intent = new Intent(getContext(), ShengchengJiluActivity.class);
                break;
            default:
                // Any other position, including the initial -1, starts nothing.
                return;
        }
        startActivity(intent);
    }

    public List<Integer> buildIconList() {
        List<Integer> iconModels = new ArrayList<>();
        iconModels.add(R.mipmap.tiaoma_saomiao_icon);
        iconModels.add(R.mipmap.sao_erweima_icon);
        iconModels.add(R.mipmap.shengcheng_tiaoxinma_icon);
        iconModels.add(R.mipmap.piliang_rallaren_icon);
        iconModels.add(R.mipmap.shengcheng_erweima_icon);
        iconModels.add(R.mipmap.piliang_erweima_icon);
        iconModels.add(R.mipmap.saomiao_jilu_icon);
        iconModels.add(R.mipmap.shencheng_jilu);
        return iconModels;
    }
}
