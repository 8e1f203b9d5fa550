/*
 * Creates an LtiWebBackend from Retrofit: get() takes the Retrofit instance from sourceProvider
 * and the static helper has the module build the backend, failing with NullPointerException if the
 * module returns null.
 */
package com.drasavel.app.ui.courses.lti.di;

import com.drasavel.appv2.ui.courses.lti.api.LtiWebBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class LtiWebModule_ProvidesLtiWebBackendFactory implements Factory<LtiWebBackend> {
    private LtiWebModule module;

    private Provider<Retrofit> sourceProvider;

    public static LtiWebBackend proxyProvidesLtiWebBackend(LtiWebModule instance, Retrofit source) {
        return Preconditions.checkNotNullFromProvides(instance.provideLtiWebBackend(source));
    }

    @Override public LtiWebBackend get() {
        return proxyProvidesLtiWebBackend(module, sourceProvider.get());
    }
}
