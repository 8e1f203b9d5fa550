/*
 * Makes JwtProgressiveBackoff objects from a JwtModule on request. create binds a module, and
 * get() and the static method both call its provider. That provider builds a new backoff on each
 * call, so two get() calls give two separate objects. A null result fails with a
 * NullPointerException.
 */
package com.drasavel.app.di.app;

import com.drasavel.restapi.services.jwt.JwtProgressiveBackoff;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JwtModule_ProvideJwtProgressiveBackoffFactory implements Factory<JwtProgressiveBackoff> {
    private final JwtModule module;

    private JwtModule_ProvideJwtProgressiveBackoffFactory(JwtModule module) {
        this.module = module;
    }

    @Override
    public JwtProgressiveBackoff get() {
        return provideJwtProgressiveBackoff(module);
    }

    public static JwtModule_ProvideJwtProgressiveBackoffFactory create(JwtModule module) {
        return new JwtModule_ProvideJwtProgressiveBackoffFactory(module);
    }

    public static JwtProgressiveBackoff provideJwtProgressiveBackoff(JwtModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideJwtProgressiveBackoff());
    }
}
