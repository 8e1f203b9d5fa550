/*
 * Assigns PageActivity's injected usage heartbeat; it sits in the same package because the field
 * is package-private.
 */
package com.drasavel.app.ui.page;

import com.drasavel.app.logging.UsageHeartbeat;

public final class PageActivity_MembersInjector {
    public static void injectUsageHeartbeat(PageActivity instance, UsageHeartbeat usageHeartbeat) {
        instance.usageHeartbeat = usageHeartbeat;
    }
}
