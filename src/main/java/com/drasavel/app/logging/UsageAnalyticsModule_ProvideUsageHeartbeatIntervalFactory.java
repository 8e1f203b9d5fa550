/*
 * Passes the context to the module's interval method and returns its one-minute interval, throwing
 * a NullPointerException on null.
 */
package com.drasavel.app.logging;

import android.content.Context;

import dagger.internal.Preconditions;

public final class UsageAnalyticsModule_ProvideUsageHeartbeatIntervalFactory {
    public static UsageHeartbeatInterval provideUsageHeartbeatInterval(UsageAnalyticsModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideUsageHeartbeatInterval(context));
    }
}
