package com.drasavel.app.logging;

/** How long an outgoing visit counts as one: a material opened again within it is not reported twice. */
public class UsageHeartbeatInterval {
    /**
     * In milliseconds, stored as given; zero or negative values are not checked here.
     */
    private final long millis;

    public UsageHeartbeatInterval(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
