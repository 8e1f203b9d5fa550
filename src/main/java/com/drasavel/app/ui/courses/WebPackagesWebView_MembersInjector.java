/*
 * Assigns an injected UsageHeartbeat straight into the activity's package-visible field, bypassing
 * any setter.
 */
package com.drasavel.app.ui.courses;

import com.drasavel.app.logging.UsageHeartbeat;

public final class WebPackagesWebView_MembersInjector {
    public static void injectUsageHeartbeat(WebPackagesWebView instance, UsageHeartbeat usageHeartbeat) {
        instance.usageHeartbeat = usageHeartbeat;
    }
}
