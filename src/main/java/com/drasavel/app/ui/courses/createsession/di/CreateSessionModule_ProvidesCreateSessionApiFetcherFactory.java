/*
 * Builds a CreateSessionApiFetcher on request: get() pulls a CreateSessionBackend from
 * backendProvider and passes it with the stored module to the static helper, which calls the
 * module and turns a null result into an exception.
 */
package com.drasavel.app.ui.courses.createsession.di;

import com.drasavel.appv2.services.createsession.api.CreateSessionApiFetcher;
import com.drasavel.appv2.services.createsession.api.CreateSessionBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateSessionModule_ProvidesCreateSessionApiFetcherFactory implements Factory<CreateSessionApiFetcher> {
    private CreateSessionModule module;

    private Provider<CreateSessionBackend> backendProvider;

    /**
     * Throws NullPointerException if the module method returns null.
     */
    public static CreateSessionApiFetcher proxyProvidesCreateSessionApiFetcher(CreateSessionModule instance, CreateSessionBackend backend) {
        return Preconditions.checkNotNullFromProvides(instance.provideCreateSessionApiFetcher(backend));
    }

    @Override public CreateSessionApiFetcher get() {
        return proxyProvidesCreateSessionApiFetcher(module, backendProvider.get());
    }
}
