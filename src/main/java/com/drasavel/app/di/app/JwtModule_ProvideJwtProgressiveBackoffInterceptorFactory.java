/*
 * Wraps the given backoff in a new JwtProgressiveBackoffInterceptor through the module's provider;
 * each call builds a new interceptor, and a null result fails with a NullPointerException.
 */
package com.drasavel.app.di.app;

import com.drasavel.restapi.services.jwt.JwtProgressiveBackoff;
import com.drasavel.restapi.services.jwt.JwtProgressiveBackoffInterceptor;

import dagger.internal.Preconditions;

public final class JwtModule_ProvideJwtProgressiveBackoffInterceptorFactory {
    public static JwtProgressiveBackoffInterceptor provideJwtProgressiveBackoffInterceptor(JwtModule instance, JwtProgressiveBackoff jwtProgressiveBackoff) {
        return Preconditions.checkNotNullFromProvides(instance.provideJwtProgressiveBackoffInterceptor(jwtProgressiveBackoff));
    }
}
