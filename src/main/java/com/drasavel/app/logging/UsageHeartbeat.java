package com.drasavel.app.logging;

/** The user's usage of course materials: records when a material takes the user to a page outside the school's site. */
public class UsageHeartbeat {
    private static final String TAG = "UsageHeartbeat";

    /** Records that the screen {@code usageSource} opened {@code data}'s material on an outside page. */
    public void recordOutgoingEvent(String usageSource, UsageAnalyticsData data) {
        Log.info(TAG, "outgoing from " + usageSource + ": " + data);
    }
}
