/*
 * A static entry that passes the server config, the HTTP client, both JWT interceptors and the app
 * info to the module's usage analytics method.
 */
package com.drasavel.app.logging;

import com.drasavel.app.api.ServerConfig;
import com.drasavel.restapi.services.jwt.JwtProgressiveBackoffInterceptor;
import com.drasavel.restapi.services.jwt.JwtSignerInterceptor;
import com.drasavel.restapi.services.usage.ApplicationInfo;
import com.drasavel.restapi.services.usage.UsageAnalytics;
import okhttp3.OkHttpClient;

import dagger.internal.Preconditions;

public final class UsageAnalyticsModule_ProvideUsageAnalyticsFactory {
    public static UsageAnalytics provideUsageAnalytics(UsageAnalyticsModule instance, ServerConfig serverConfig, OkHttpClient okHttpClient, JwtProgressiveBackoffInterceptor progressiveBackoffInterceptor, JwtSignerInterceptor signerInterceptor, ApplicationInfo applicationInfo) {
        // checkNotNullFromProvides returns the client unchanged, or throws a NullPointerException
        // when the module method returned null.
        return Preconditions.checkNotNullFromProvides(instance.provideUsageAnalytics(serverConfig, okHttpClient, progressiveBackoffInterceptor, signerInterceptor, applicationInfo));
    }
}
