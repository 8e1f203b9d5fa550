/*
 * Returns the module's ServerConfig.instance, failing with a NullPointerException if that is null.
 */
package com.drasavel.app.di.app;

import com.drasavel.app.api.ServerConfig;

import dagger.internal.Preconditions;

public final class NetworkModule_ProvideServerConfigFactory {
    public static ServerConfig provideServerConfig(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideServerConfig());
    }
}
