/*
 * Subclasses call showAd or showScanAd before a feature and put the feature in onAdReady or
 * showCreateDialog. Both calls end in showCreateDialog unless onAdReady is overridden.
 */
package rallaren.ewrgt.shenchengqi.ad;

import rallaren.ewrgt.shenchengqi.base.BaseFragment;

/**
 * Stand-in for the ad service, which is not rebuilt: no ad is shown and the ad step is done at
 * once, so onAdReady() runs straight away.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showAd() {
        onAdReady();
    }

    protected void showScanAd() {
        onAdReady();
    }

    protected void onAdReady() {
        showCreateDialog();
    }

    protected void showCreateDialog() {
    }
}
