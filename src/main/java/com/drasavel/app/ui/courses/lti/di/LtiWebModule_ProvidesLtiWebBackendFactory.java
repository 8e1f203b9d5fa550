package com.drasavel.app.ui.courses.lti.di;

import com.drasavel.appv2.ui.courses.lti.api.LtiWebBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fe.c0_2;

import javax.inject.Provider;

public final class LtiWebModule_ProvidesLtiWebBackendFactory implements Factory<LtiWebBackend> {
    private LtiWebModule module;

    private Provider<c0_2> sourceProvider;

    public static LtiWebBackend proxyProvidesLtiWebBackend(LtiWebModule instance, c0_2 source) {
        return Preconditions.c(instance.provideLtiWebBackend(source));
    }

    @Override public LtiWebBackend get() {
        return proxyProvidesLtiWebBackend(module, sourceProvider.get());
    }
}
