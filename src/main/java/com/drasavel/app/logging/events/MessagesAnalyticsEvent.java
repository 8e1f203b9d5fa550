/*
 * Builds a private-messages event by chaining addParameter, then track logs it and sends it to
 * Flurry under "messages_" plus the name, so "send" becomes "messages_send".
 */
package com.drasavel.app.logging.events;

import com.drasavel.app.logging.Log;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/** An analytics event of the private messages (e.g. "send"): its name and parameters, sent to Flurry. */
public class MessagesAnalyticsEvent {
    private static final String logTag = MessagesAnalyticsEvent.class.getSimpleName();
    private final String name;
    private final Map<String, String> params = new HashMap<String, String>();

    public MessagesAnalyticsEvent(String name) {
        this.name = name;
    }

    /**
     * String.valueOf turns a null value into the text "null", so no parameter is stored as null; a
     * repeated key replaces the earlier value.
     */
    public MessagesAnalyticsEvent addParameter(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public void track() {
        Log.debug(logTag, "messages " + name + " " + params);
        FlurryAgent.logEvent("messages_" + name, params);
    }
}
