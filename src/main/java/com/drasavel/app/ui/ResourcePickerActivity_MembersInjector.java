/*
 * Sets the usage heartbeat on a ResourcePickerActivity by writing the value straight into its
 * usageHeartbeat field.
 */
package com.drasavel.app.ui;

import com.drasavel.app.logging.UsageHeartbeat;

public final class ResourcePickerActivity_MembersInjector {
    public static void injectUsageHeartbeat(ResourcePickerActivity instance, UsageHeartbeat usageHeartbeat) {
        instance.usageHeartbeat = usageHeartbeat;
    }
}
