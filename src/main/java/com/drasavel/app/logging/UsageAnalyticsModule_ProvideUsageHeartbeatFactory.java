/*
 * Passes the interval, user model, analytics client and server config to the module's heartbeat
 * method, and throws a NullPointerException rather than return null.
 */
package com.drasavel.app.logging;

import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.domainmodel.user.UserDomainModel;
import com.drasavel.restapi.services.usage.UsageAnalytics;

import dagger.internal.Preconditions;

public final class UsageAnalyticsModule_ProvideUsageHeartbeatFactory {
    public static UsageHeartbeat provideUsageHeartbeat(UsageAnalyticsModule instance, UsageHeartbeatInterval interval, UserDomainModel userDomainModel, UsageAnalytics usageAnalytics, ServerConfig serverConfig) {
        return Preconditions.checkNotNullFromProvides(instance.provideUsageHeartbeat(interval, userDomainModel, usageAnalytics, serverConfig));
    }
}
