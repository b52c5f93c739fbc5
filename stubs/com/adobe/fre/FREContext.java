// Stand-in for the AIR runtime's Java API, which no registry serves: the host gives a context its
// Activity, and keeps the status events that the context dispatches, in order, for the host to read
// (what ActionScript would receive).
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
    private final List<String[]> statusEvents = new ArrayList<>();
    private Activity activity;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return activity;
    }

    /** Called by the host. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only appends to a list here, unlike AIR, which delivers the event to ActionScript as a
     * StatusEvent.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        statusEvents.add(new String[] {code, level});
    }

    /** Called by the host: each event as {code, level}, oldest first. */
    public List<String[]> getStatusEvents() {
        return statusEvents;
    }
}
