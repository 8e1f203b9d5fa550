/*
 * Builds a JwtSignerInterceptor through the module from the cache and authenticator. Passing the
 * same JwtCache the authenticator got keeps signing and token fetching on one cache.
 */
package com.drasavel.app.di.app;

import com.drasavel.restapi.services.jwt.JwtAuthenticator;
import com.drasavel.restapi.services.jwt.JwtCache;
import com.drasavel.restapi.services.jwt.JwtSignerInterceptor;

import dagger.internal.Preconditions;

public final class JwtModule_ProvideJwtSignerInterceptorFactory {
    public static JwtSignerInterceptor provideJwtSignerInterceptor(JwtModule instance, JwtCache jwtCache, JwtAuthenticator jwtAuthenticator) {
        return Preconditions.checkNotNullFromProvides(instance.provideJwtSignerInterceptor(jwtCache, jwtAuthenticator));
    }
}
