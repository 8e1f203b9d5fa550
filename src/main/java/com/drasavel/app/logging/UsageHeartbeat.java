package com.drasavel.app.logging;

import android.os.SystemClock;

import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.domainmodel.user.UserDomainModel;
import com.drasavel.restapi.services.usage.UsageAnalytics;

import java.util.HashMap;
import java.util.Map;

/** The user's usage of course materials: records when a material takes the user to a page outside the school's site. */
public class UsageHeartbeat {
    private static final String TAG = "UsageHeartbeat";

    private final UsageHeartbeatInterval interval;
    private final UserDomainModel userDomainModel;
    private final UsageAnalytics usageAnalytics;
    private final ServerConfig serverConfig;
    /**
     * Keyed by material, this holds the elapsedRealtime of the last event sent. Entries are never
     * removed.
     */
    private final Map<String, Long> lastSent = new HashMap<>();

    public UsageHeartbeat(UsageHeartbeatInterval interval, UserDomainModel userDomainModel, UsageAnalytics usageAnalytics, ServerConfig serverConfig) {
        this.interval = interval;
        this.userDomainModel = userDomainModel;
        this.usageAnalytics = usageAnalytics;
        this.serverConfig = serverConfig;
    }

    /** Records that the screen {@code usageSource} opened {@code data}'s material on an outside page (once per interval and material). */
    public void recordOutgoingEvent(String usageSource, UsageAnalyticsData data) {
        Log.info(TAG, "outgoing from " + usageSource + ": " + data);
        // Elapsed realtime is monotonic, so changes to the wall clock do not affect throttling.
        long now = SystemClock.elapsedRealtime();
        // For example, "ASSIGNMENT:123". The realm is not in the key, so one material shared by
        // two sections shares one throttle.
        String key = data.getMaterialKind() + ":" + data.getMaterialId();
        Long last = lastSent.get(key);
        // Example: an event sent at 10,000 ms drops a call at 50,000 ms (40,000 < 60,000), while a
        // call at 70,000 ms is sent.
        if (last != null && now - last < interval.getMillis()) {
            return;
        }
        lastSent.put(key, now);
        Map<String, Object> event = new HashMap<>();
        event.put("event", "outgoing");
        event.put("source", usageSource);
        event.put("user_id", userDomainModel.getUserId());
        event.put("realm_id", data.getRealmId());
        event.put("material_id", data.getMaterialId());
        event.put("material_type", data.getMaterialKind().name());
        event.put("domain", serverConfig.getBaseDomain());
        usageAnalytics.send(event);
    }
}
