// Stand-in for the JinChan ad network's SDK, an ad service that is not rebuilt here: a banner, a
// plain view added to the activity until it is hidden or shown anew.
package com.jinchan.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class JinChanBannerAd extends JinChanAd {
    private View view;

    public JinChanBannerAd(String unitId) {
        super(unitId);
    }

    @Override
    protected void display(Activity activity) {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = adView(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hide() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            listener.onClosed();
        }
    }
}
