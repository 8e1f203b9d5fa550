/*
 * Returns the module's lazily made JwtCache, so repeated calls on one module give the same cache.
 */
package com.drasavel.app.di.app;

import com.drasavel.restapi.services.jwt.JwtCache;

import dagger.internal.Preconditions;

public final class JwtModule_ProvideJwtCacheFactory {
    public static JwtCache provideJwtCache(JwtModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideJwtCache());
    }
}
