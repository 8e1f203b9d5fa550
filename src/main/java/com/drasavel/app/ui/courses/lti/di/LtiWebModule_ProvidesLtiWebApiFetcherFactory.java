/*
 * Assembles an LtiWebApiFetcher from an LtiWebBackend and a CreateSessionApiFetcher. get()
 * resolves backendProvider before fetcherProvider, each once per call, then the static helper asks
 * the module to combine them and turns a null result into NullPointerException.
 */
package com.drasavel.app.ui.courses.lti.di;

import com.drasavel.appv2.services.createsession.api.CreateSessionApiFetcher;
import com.drasavel.appv2.ui.courses.lti.api.LtiWebApiFetcher;
import com.drasavel.appv2.ui.courses.lti.api.LtiWebBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LtiWebModule_ProvidesLtiWebApiFetcherFactory implements Factory<LtiWebApiFetcher> {
    private LtiWebModule module;

    private Provider<LtiWebBackend> backendProvider;

    private Provider<CreateSessionApiFetcher> fetcherProvider;

    public static LtiWebApiFetcher proxyProvidesLtiWebApiFetcher(LtiWebModule instance, LtiWebBackend backend, CreateSessionApiFetcher fetcher) {
        return Preconditions.checkNotNullFromProvides(instance.provideLtiWebApiFetcher(backend, fetcher));
    }

    /**
     * Argument order matches the helper's parameters: backend, then fetcher.
     */
    @Override public LtiWebApiFetcher get() {
        return proxyProvidesLtiWebApiFetcher(module, backendProvider.get(), fetcherProvider.get());
    }
}
