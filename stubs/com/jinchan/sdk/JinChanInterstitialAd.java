// Stand-in for the JinChan ad network's SDK, an ad service that is not rebuilt here: an ad shown as
// a Dialog, closed by the user (back) or by itself after a fixed time.
package com.jinchan.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class JinChanInterstitialAd extends JinChanAd {
    private final long showMillis;

    public JinChanInterstitialAd(String unitId) {
        this(unitId, 10_000);
    }

    JinChanInterstitialAd(String unitId, long showMillis) {
        super(unitId);
        this.showMillis = showMillis;
    }

    @Override
    protected void display(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView(activity));
        dialog.setOnDismissListener(d -> listener.onClosed());
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog.isShowing()) {
                onEnd();
                dialog.dismiss();
            }
        }, showMillis);
    }

    /** Called when the ad has been shown for its whole time, just before it closes. */
    protected void onEnd() {
    }
}
