// Stand-in for the JinChan ad network's SDK, an ad service that is not rebuilt here: one ad for a
// unit id. A load makes it ready; a show uses it up, so the next show needs another load.
package com.jinchan.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public abstract class JinChanAd {
    protected final String unitId;
    protected JinChanAdListener listener;
    private boolean ready;

    protected JinChanAd(String unitId) {
        this.unitId = unitId;
    }

    public void setListener(JinChanAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (!JinChanSdk.isInitialized()) {
            listener.onLoadFailed("the network is not set up");
        } else if (TextUtils.isEmpty(unitId)) {
            listener.onLoadFailed("no unit id");
        } else {
            ready = true;
            listener.onLoaded();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onShowFailed("the ad is not ready");
            return;
        }
        ready = false;
        display(activity);
        listener.onShown();
    }

    protected abstract void display(Activity activity);

    /** The ad's view: a tap on it is a click. */
    protected View adView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad " + unitId);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.YELLOW);
        view.setOnClickListener(v -> listener.onClicked());
        return view;
    }
}
