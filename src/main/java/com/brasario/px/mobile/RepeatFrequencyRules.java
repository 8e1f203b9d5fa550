/*
 * Decides whether a guide shown with the repeat frequency must stay hidden for now. It reads a
 * view history keyed by session, where each session holds view timestamps in milliseconds. The
 * decision combines a completed-survey check, a cap on total views and a waiting interval from the
 * latest view. The rules are read from the qualification scope.
 */
package com.brasario.px.mobile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The REPEAT show frequency: a guide shows again once repeatInterval (with unit MINUTES, HOURS, DAYS or WEEKS)
 * has passed since its last view, at most maxRepeats times (0: no limit); a completed survey does not repeat.
 */
final class RepeatFrequencyRules {

    private RepeatFrequencyRules() {
    }

    static boolean isRepeatBlocked(JSONObject history, JSONObject qualificationScope, long now, String contentType) {
        // With no history the guide has never been seen, so nothing blocks it.
        if (history == null) {
            return false;
        }
        if ("SURVEY".equalsIgnoreCase(contentType) && history.optBoolean("engagementCompleted", false)) {
            return true;
        }
        long lastView = 0;
        int views = 0;
        // Views are counted across every session, and the latest timestamp among them all is kept.
        for (Iterator<String> it = history.keys(); it.hasNext(); ) {
            JSONArray sessionViews = history.optJSONArray(it.next());
            for (int i = 0; sessionViews != null && i < sessionViews.length(); i++) {
                lastView = Math.max(lastView, sessionViews.optLong(i));
                views++;
            }
        }
        int maxRepeats = qualificationScope == null ? 0 : qualificationScope.optInt("maxRepeats", 0);
        // Only an excess blocks: with maxRepeats 3, four recorded views block the guide and three
        // do not.
        if (maxRepeats > 0 && views > maxRepeats) {
            return true;
        }
        // A missing or unknown unit counts as days. For example, repeatInterval 2 in HOURS gives
        // 7,200,000 ms. With a last view at 1,000,000, the guide is blocked until now reaches
        // 8,200,000. With no scope the interval is 0, so it blocks only when now is before the
        // last view.
        long interval = qualificationScope == null ? 0 : qualificationScope.optLong("repeatInterval", 0) * unitMillis(qualificationScope.optString("repeatUnit", "DAYS"));
        return now < lastView + interval;
    }

    private static long unitMillis(String unit) {
        switch (unit.toUpperCase(java.util.Locale.US)) {
            case "MINUTES":
                return 60 * 1000L;
            case "HOURS":
                return 3600 * 1000L;
            case "WEEKS":
                return 7 * 24 * 3600 * 1000L;
            case "DAYS":
            default:
                return 24 * 3600 * 1000L;
        }
    }
}
