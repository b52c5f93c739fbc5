// Stand-in for the JinChan ad network's SDK, an ad service that is not rebuilt here: a rewarded
// video that plays for a fixed time, then gives its reward (named after the unit, amount 1) and
// closes itself.
package com.jinchan.sdk;

public class JinChanRewardVideoAd extends JinChanInterstitialAd {
    public JinChanRewardVideoAd(String unitId) {
        super(unitId, 30_000);
    }

    @Override
    protected void onEnd() {
        listener.onRewarded(unitId, 1);
    }
}
