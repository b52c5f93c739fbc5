/*
 * Wraps the JinChan SDK behind one process-wide instance that holds, in three maps keyed by unit
 * id, a rewarded video, an interstitial and a banner, each created once by its init call and
 * reused afterwards. A unit is used in the order init, set listener, load, then show. The
 * listener, load and show methods look the unit up with Map.get, so they throw
 * NullPointerException for a unit id that was never initialised. The two listener methods
 * translate the SDK's callbacks into MyAdListener or MyRewardListener calls. The interstitial and
 * banner readiness checks and hideBanner take no unit id and act on the ad that its init call
 * handled last.
 */
package com.elneren.jinchan;

import android.app.Activity;

import com.elneren.common.MyAdListener;
import com.elneren.common.MyRewardListener;
import com.jinchan.sdk.JinChanAd;
import com.jinchan.sdk.JinChanAdListener;
import com.jinchan.sdk.JinChanBannerAd;
import com.jinchan.sdk.JinChanInterstitialAd;
import com.jinchan.sdk.JinChanRewardVideoAd;
import com.jinchan.sdk.JinChanSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one JinChan ad a unit id for each kind, created by its init call, and turns the network's
 * callbacks into calls of the listener last set for that unit.
 */
public class JinChanAdAdapter {
    /**
     * Created lazily by getInstance, so all callers share the same maps and see the same units.
     */
    private static JinChanAdAdapter instance;

    /**
     * An entry is added only by the matching init method and never removed, so one ad object
     * serves every later load and show of that unit id.
     */
    private final Map<String, JinChanInterstitialAd> interstitials = new HashMap<>();
    private final Map<String, JinChanRewardVideoAd> rewards = new HashMap<>();
    private final Map<String, JinChanBannerAd> banners = new HashMap<>();

    /** The interstitial and the banner last initialised. */
    private JinChanInterstitialAd interstitial;
    private JinChanBannerAd banner;

    /**
     * Synchronized so two first calls at once cannot make two instances.
     */
    public static synchronized JinChanAdAdapter getInstance() {
        if (instance == null) {
            instance = new JinChanAdAdapter();
        }
        return instance;
    }

    /**
     * Passes the ids straight to the SDK; nothing about them is kept in the adapter.
     */
    public void initAd(Activity activity, String appId, String appKey) {
        JinChanSdk.init(activity, appId, appKey);
    }

    public void initReward(Activity activity, String unitId) {
        // The constructor reference runs only for a new unit id, so a second init keeps the
        // existing ad object and any listener already set on it.
        rewards.computeIfAbsent(unitId, JinChanRewardVideoAd::new);
    }

    /**
     * Throws NullPointerException unless initReward ran for this unit id; each call hands the ad a
     * fresh listener with its own rewarded flag.
     */
    public void setRewardListener(Activity activity, String unitId, final MyRewardListener listener) {
        rewards.get(unitId).setListener(new JinChanAdListener() {
            // Tells whether onRewarded came during the current showing: it is cleared on onShown
            // and reported on onClosed.
            private boolean rewarded;

            @Override
            public void onLoaded() {
                listener.onRewardedVideoCampaignLoaded();
            }

            @Override
            public void onLoadFailed(String reason) {
                listener.onRewardedVideoAdFailedToLoad(reason);
            }

            @Override
            public void onShown() {
                // Cleared here so that a reward from an earlier showing of the same ad cannot mark
                // this showing as rewarded.
                rewarded = false;
                listener.onRewardedVideoAdOpened();
                // One SDK callback becomes two, always opened first and then started.
                listener.onRewardedVideoStarted();
            }

            @Override
            public void onShowFailed(String reason) {
                listener.onRewardedVideoAdOpenFailed(reason);
            }

            @Override
            public void onClicked() {
                listener.onRewardedVideoClickAd();
            }

            @Override
            public void onRewarded(String name, int amount) {
                rewarded = true;
                // Completed always comes before the reward, and the int amount becomes text, e.g.
                // 1 gives "1".
                listener.onRewardedVideoCompleted();
                listener.onRewarded(name, String.valueOf(amount));
            }

            @Override
            public void onClosed() {
                // String.valueOf(boolean) gives "true" only if onRewarded came since the last
                // onShown; a close with no earlier show gives "false", since the field starts
                // false.
                listener.onRewardedVideoAdClosed(String.valueOf(rewarded));
            }
        });
    }

    public void loadReward(Activity activity, String unitId) {
        rewards.get(unitId).load();
    }

    public boolean isReadyReward(String unitId) {
        // Returns false instead of throwing for a unit that was never initialised, because get
        // returns null and isReady checks for it.
        return isReady(rewards.get(unitId));
    }

    public void showReward(Activity activity, String unitId) {
        rewards.get(unitId).show(activity);
    }

    public void initInterstitial(Activity activity, String unitId) {
        // Also makes this unit the one isReadyInterstitial asks, even when the ad already existed,
        // so initialising an older unit id again makes it current.
        interstitial = interstitials.computeIfAbsent(unitId, JinChanInterstitialAd::new);
    }

    public void setInterstitialListener(Activity activity, String unitId, MyAdListener listener) {
        interstitials.get(unitId).setListener(adListener(unitId, listener));
    }

    public void loadInterstitial(Activity activity, String unitId) {
        interstitials.get(unitId).load();
    }

    /**
     * Takes no unit id: it answers for the interstitial that initInterstitial handled last, and
     * gives false if there was none.
     */
    public boolean isReadyInterstitial() {
        return isReady(interstitial);
    }

    public void showInterstitial(Activity activity, String unitId) {
        interstitials.get(unitId).show(activity);
    }

    /** The int argument is taken and gives no feature. */
    public void initBanner(Activity activity, String unitId, int position) {
        // Like initInterstitial, this also makes the unit the one that isReadyBanner and
        // hideBanner act on.
        banner = banners.computeIfAbsent(unitId, JinChanBannerAd::new);
    }

    public void setBannerListener(Activity activity, String unitId, MyAdListener listener) {
        banners.get(unitId).setListener(adListener(unitId, listener));
    }

    /** The int argument is taken and gives no feature. */
    public void loadBanner(Activity activity, String unitId, int position) {
        banners.get(unitId).load();
    }

    public boolean isReadyBanner() {
        return isReady(banner);
    }

    public void showBanner(Activity activity, String unitId) {
        banners.get(unitId).show(activity);
    }

    public void hideBanner(Activity activity) {
        // Throws NullPointerException if initBanner has never run.
        banner.hide();
    }

    private static boolean isReady(JinChanAd ad) {
        // False for a missing ad, otherwise the SDK's own answer.
        return ad != null && ad.isReady();
    }

    /**
     * Static, so it holds no adapter state; it keeps unitId only to pass it to onClick, the one
     * callback that carries it.
     */
    private static JinChanAdListener adListener(final String unitId, final MyAdListener listener) {
        return new JinChanAdListener() {
            @Override
            public void onLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onLoadFailed(String reason) {
                listener.onAdFailedToLoad(reason);
            }

            @Override
            public void onShown() {
                // MyAdListener has no callback for an ad being opened, so the SDK's onShown is
                // reported as a show success.
                listener.onShowSuccess();
            }

            @Override
            public void onShowFailed(String reason) {
                listener.onShowFailed(reason);
            }

            @Override
            public void onClicked() {
                listener.onClick(unitId);
            }

            @Override
            public void onClosed() {
                listener.onAdClosed();
            }
        };
    }
}
