// Stand-in for the JinChan ad network's SDK, an ad service that is not rebuilt here: the callbacks
// of one ad.
package com.jinchan.sdk;

public interface JinChanAdListener {
    void onLoaded();

    void onLoadFailed(String reason);

    void onShown();

    void onShowFailed(String reason);

    void onClicked();

    void onClosed();

    /** A rewarded video played to its end. */
    default void onRewarded(String name, int amount) {
    }
}
