/*
 * A Dagger module that builds the usage analytics client from the server config, the HTTP client,
 * the JWT interceptors and the app info. It also builds the heartbeat that limits how often
 * outgoing events are sent. No method is scoped, so each runs on every injection.
 */
package com.drasavel.app.logging;

import android.content.Context;

import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.domainmodel.user.UserDomainModel;
import com.drasavel.restapi.services.jwt.JwtProgressiveBackoffInterceptor;
import com.drasavel.restapi.services.jwt.JwtSignerInterceptor;
import com.drasavel.restapi.services.usage.ApplicationInfo;
import com.drasavel.restapi.services.usage.UsageAnalytics;

import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

/** Usage analytics: the service client, and the heartbeat that screens report outgoing visits to. */
@Module
public class UsageAnalyticsModule {

    @Provides
    public UsageHeartbeatInterval provideUsageHeartbeatInterval(Context context) {
        // One minute is 60000 ms. UsageHeartbeat drops an outgoing event for a material kind and
        // id already sent less than this long ago, so opening the same assignment again 30 s later
        // sends nothing.
        return new UsageHeartbeatInterval(TimeUnit.MINUTES.toMillis(1));
    }

    @Provides
    public UsageAnalytics provideUsageAnalytics(ServerConfig serverConfig, OkHttpClient okHttpClient,
                                                JwtProgressiveBackoffInterceptor progressiveBackoffInterceptor,
                                                JwtSignerInterceptor signerInterceptor, ApplicationInfo applicationInfo) {
        return new UsageAnalytics(serverConfig, okHttpClient, progressiveBackoffInterceptor, signerInterceptor, applicationInfo);
    }

    @Provides
    public UsageHeartbeat provideUsageHeartbeat(UsageHeartbeatInterval interval, UserDomainModel userDomainModel,
                                                UsageAnalytics usageAnalytics, ServerConfig serverConfig) {
        // Each heartbeat keeps its own map of last-sent times, so the one-minute limit holds
        // within one instance.
        return new UsageHeartbeat(interval, userDomainModel, usageAnalytics, serverConfig);
    }
}
