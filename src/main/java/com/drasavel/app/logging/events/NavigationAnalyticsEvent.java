package com.drasavel.app.logging.events;

import com.drasavel.app.logging.Log;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event for a navigation (a menu item, a profile page): its name and attributes, sent when built.
 */
public class NavigationAnalyticsEvent {
    private static final String logTag = NavigationAnalyticsEvent.class.getSimpleName();
    private final String name;
    private final Map<String, String> attributes = new HashMap<String, String>();

    public NavigationAnalyticsEvent(String name) {
        this.name = name;
    }

    public NavigationAnalyticsEvent addAttribute(String key, Object value) {
        // Any value is turned into text, so null becomes "null". A repeated key keeps its last
        // value.
        attributes.put(key, String.valueOf(value));
        return this;
    }

    public void send() {
        Log.debug(logTag, "navigation " + name + " " + attributes);
        // The name gets a prefix here: "profile" is logged as "navigation_profile".
        FlurryAgent.logEvent("navigation_" + name, attributes);
    }
}
