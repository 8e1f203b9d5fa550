/*
 * Collects a login-screen event's parameters as strings through chained put calls, then send
 * writes them to the debug log and hands the name and map to Flurry. Each put replaces an earlier
 * value under the same key.
 */
package com.drasavel.app.logging.events;

import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.login.SchoolInfoParcel;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/** A login-screen analytics event: a name and its parameters, sent to the app's analytics (Flurry). */
public class LoginAnalyticsEvent {

    public static final String TAG = "LoginAnalyticsEvent";

    private final String name;
    private final Map<String, String> params = new HashMap<>();

    public LoginAnalyticsEvent(String name) {
        this.name = name;
    }

    public LoginAnalyticsEvent putString(String key, String value) {
        params.put(key, value);
        return this;
    }

    public LoginAnalyticsEvent putBoolean(String key, boolean value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Sets three fixed keys at once; schoolInfo must not be null, and the id goes through
     * String.valueOf to become text.
     */
    public LoginAnalyticsEvent putSchoolInfo(SchoolInfoParcel schoolInfo) {
        params.put("school_id", String.valueOf(schoolInfo.getId()));
        params.put("school_title", schoolInfo.getTitle());
        params.put("login_type", schoolInfo.getLoginType());
        return this;
    }

    /**
     * The name goes to Flurry as given, with no prefix added.
     */
    public void send() {
        Log.debug(TAG, name + " " + params);
        FlurryAgent.logEvent(name, params);
    }
}
