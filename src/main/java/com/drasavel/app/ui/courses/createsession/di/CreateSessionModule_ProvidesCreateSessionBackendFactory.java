package com.drasavel.app.ui.courses.createsession.di;

import com.drasavel.appv2.services.createsession.api.CreateSessionBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fe.c0_2;

import javax.inject.Provider;

public final class CreateSessionModule_ProvidesCreateSessionBackendFactory implements Factory<CreateSessionBackend> {
    private CreateSessionModule module;

    private Provider<c0_2> sourceProvider;

    public static CreateSessionBackend proxyProvidesCreateSessionBackend(CreateSessionModule instance, c0_2 source) {
        return Preconditions.c(instance.provideCreateSessionBackend(source));
    }

    @Override public CreateSessionBackend get() {
        return proxyProvidesCreateSessionBackend(module, sourceProvider.get());
    }
}
