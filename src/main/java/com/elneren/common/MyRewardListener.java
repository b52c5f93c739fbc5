/*
 * Receives a rewarded video's life cycle (load, open, start, completion, reward, click, close),
 * with the reward amount and the close's reward flag passed as strings, as
 * JinChanAdAdapter.setRewardListener sends them.
 */
package com.elneren.common;

/**
 * Callbacks of a rewarded video ad.
 */
public interface MyRewardListener {
    void onRewarded(String type, String amount);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed(String isRewarded);

    void onRewardedVideoAdFailedToLoad(String error);

    void onRewardedVideoCampaignLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdOpenFailed(String error);

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    void onRewardedVideoClickAd();

    void onRewardedReadyAd();
}
