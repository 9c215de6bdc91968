/*
 * Screens pass their banner container to showBanner, which sets it to GONE so the layout closes up
 * around it.
 */
package rallaren.ewrgt.shenchengqi.ad;

import android.view.View;
import android.widget.FrameLayout;

import rallaren.ewrgt.shenchengqi.base.BaseActivity;

/**
 * Stand-in for the ad service, which is not rebuilt: screens show no banner.
 */
public abstract class AdBaseActivity extends BaseActivity {

    protected void showBanner(FrameLayout bannerView) {
        bannerView.setVisibility(View.GONE);
    }
}
