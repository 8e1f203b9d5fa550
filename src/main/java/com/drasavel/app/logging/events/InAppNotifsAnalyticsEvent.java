package com.drasavel.app.logging.events;

import com.drasavel.app.logging.Log;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/** An analytics event of the in-app notifications: its name and parameters, sent to the app's analytics (Flurry). */
public class InAppNotifsAnalyticsEvent {
    private static final String logTag = InAppNotifsAnalyticsEvent.class.getSimpleName();
    private final String name;
    private final Map<String, String> params = new HashMap<String, String>();

    public InAppNotifsAnalyticsEvent(String name) {
        this.name = name;
    }

    public InAppNotifsAnalyticsEvent addParam(String key, Object value) {
        // Values are stored as text, so a null becomes "null". A repeated key keeps only its last
        // value.
        params.put(key, String.valueOf(value));
        return this;
    }

    public void log() {
        Log.debug(logTag, "in_app_notifs " + name + " " + params);
        // The name gets a prefix here: "shown" is logged as "in_app_notifs_shown".
        FlurryAgent.logEvent("in_app_notifs_" + name, params);
    }
}
