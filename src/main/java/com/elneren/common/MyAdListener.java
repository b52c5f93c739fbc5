/*
 * Receives an interstitial's or banner's load, show, click and close outcomes; JinChanAdAdapter
 * forwards the network's callbacks here, with errors as text.
 */
package com.elneren.common;

/**
 * Callbacks of an interstitial or a banner ad.
 */
public interface MyAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(String error);

    void onAdClosed();

    void onShowSuccess();

    void onShowFailed(String error);

    void onClick(String unitId);
}
