package com.drasavel.restapi.services.usage;

/** The app as the usage service knows it: each event names the platform it came from. */
public class ApplicationInfo {
    /**
     * send writes this into every event's "platform" field.
     */
    private final String platform;

    public ApplicationInfo(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
