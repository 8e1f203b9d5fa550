/*
 * Builds a CreateSessionBackend from a Retrofit instance: get() reads Retrofit from
 * sourceProvider, then the static helper asks the module to create the backend and rejects null.
 */
package com.drasavel.app.ui.courses.createsession.di;

import com.drasavel.appv2.services.createsession.api.CreateSessionBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class CreateSessionModule_ProvidesCreateSessionBackendFactory implements Factory<CreateSessionBackend> {
    private CreateSessionModule module;

    private Provider<Retrofit> sourceProvider;

    public static CreateSessionBackend proxyProvidesCreateSessionBackend(CreateSessionModule instance, Retrofit source) {
        return Preconditions.checkNotNullFromProvides(instance.provideCreateSessionBackend(source));
    }

    /**
     * Each call asks the provider and the module again; nothing is cached here.
     */
    @Override public CreateSessionBackend get() {
        return proxyProvidesCreateSessionBackend(module, sourceProvider.get());
    }
}
