package com.brasario.px.mobile;

import java.util.Map;

/**
 * The SDK's configuration for this product, as the guides service sends it (GET /rte/v1/mobile/config):
 * {"engagementAllowed": bool, "engagement": {enabled, syncIntervalInSec, throttlingTime, throttlingSize,
 * render: {fileLocation, version}}, "serverLog": {...}, "editor": {...}}.
 */
public class RemoteConfig extends ValueMap {

    public RemoteConfig() {
    }

    public RemoteConfig(Map<String, ?> map) {
        super(map);
    }

    public ValueMap getEngagementConfig() {
        // Null when the configuration has no engagement section.
        return getValueMap("engagement");
    }

    /** Whether the product's plan lets it show in-app engagements at all. */
    public boolean isEngagementAllowed() {
        // A missing flag reads as false. A string is parsed, so "true" in any case counts.
        return getBoolean("engagementAllowed", false);
    }
}
