/*
 * Sets the injected UsageHeartbeat on a GradedItemPagerActivity by direct assignment to its
 * package-visible field.
 */
package com.drasavel.app.ui.courses;

import com.drasavel.app.logging.UsageHeartbeat;

public final class GradedItemPagerActivity_MembersInjector {
    public static void injectUsageHeartbeat(GradedItemPagerActivity instance, UsageHeartbeat usageHeartbeat) {
        instance.usageHeartbeat = usageHeartbeat;
    }
}
