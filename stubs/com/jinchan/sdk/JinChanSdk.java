// Stand-in for the JinChan ad network's SDK, an ad service that is not rebuilt here: only the
// members that the adapter calls. The network is set up when both an app id and a key are given.
package com.jinchan.sdk;

import android.content.Context;
import android.text.TextUtils;

public final class JinChanSdk {
    private static boolean initialized;

    private JinChanSdk() {
    }

    /** Every call sets the network up anew. */
    public static void init(Context context, String appId, String appKey) {
        initialized = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    static boolean isInitialized() {
        return initialized;
    }
}
