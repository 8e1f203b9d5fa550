/*
 * Assembles a ScormWebApiFetcher from a ScormWebBackend and a CreateSessionApiFetcher. get()
 * resolves backendProvider before fetcherProvider, once each per call, then the static helper asks
 * the module to combine them and turns a null result into NullPointerException.
 */
package com.drasavel.app.ui.courses.scorm.di;

import com.drasavel.appv2.services.createsession.api.CreateSessionApiFetcher;
import com.drasavel.appv2.ui.courses.scorm.api.ScormWebApiFetcher;
import com.drasavel.appv2.ui.courses.scorm.api.ScormWebBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormWebModule_ProvidesScormWebApiFetcherFactory implements Factory<ScormWebApiFetcher> {
    private ScormWebModule module;

    private Provider<ScormWebBackend> backendProvider;

    private Provider<CreateSessionApiFetcher> fetcherProvider;

    public static ScormWebApiFetcher proxyProvidesScormWebApiFetcher(ScormWebModule instance, ScormWebBackend backend, CreateSessionApiFetcher fetcher) {
        return Preconditions.checkNotNullFromProvides(instance.provideScormWebApiFetcher(backend, fetcher));
    }

    /**
     * If either provider throws, the module method is not called.
     */
    @Override public ScormWebApiFetcher get() {
        return proxyProvidesScormWebApiFetcher(module, backendProvider.get(), fetcherProvider.get());
    }
}
