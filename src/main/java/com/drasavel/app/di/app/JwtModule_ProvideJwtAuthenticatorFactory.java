/*
 * Builds a JwtAuthenticator through the module from the given Retrofit and cache; each call builds
 * a new one, and a null result fails with a NullPointerException.
 */
package com.drasavel.app.di.app;

import com.drasavel.restapi.services.jwt.JwtAuthenticator;
import com.drasavel.restapi.services.jwt.JwtCache;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class JwtModule_ProvideJwtAuthenticatorFactory {
    public static JwtAuthenticator provideJwtAuthenticator(JwtModule instance, Retrofit retrofit, JwtCache jwtCache) {
        return Preconditions.checkNotNullFromProvides(instance.provideJwtAuthenticator(retrofit, jwtCache));
    }
}
