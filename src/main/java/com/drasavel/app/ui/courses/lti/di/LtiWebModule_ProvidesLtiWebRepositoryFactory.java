/*
 * Produces an LtiWebRepository from an LtiWebApiFetcher and an LtiSessionViewStateConverter. get()
 * resolves fetcherProvider, then converterProvider, and the static helper passes both to the
 * module, throwing NullPointerException if the module returns null.
 */
package com.drasavel.app.ui.courses.lti.di;

import com.drasavel.appv2.ui.courses.lti.LtiWebRepository;
import com.drasavel.appv2.ui.courses.lti.api.LtiWebApiFetcher;
import com.drasavel.appv2.ui.courses.lti.viewstate.LtiSessionViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LtiWebModule_ProvidesLtiWebRepositoryFactory implements Factory<LtiWebRepository> {
    private LtiWebModule module;

    private Provider<LtiWebApiFetcher> fetcherProvider;

    private Provider<LtiSessionViewStateConverter> converterProvider;

    /**
     * Both arguments go to the module unchecked; only the returned repository is null-checked.
     */
    public static LtiWebRepository proxyProvidesLtiWebRepository(LtiWebModule instance, LtiWebApiFetcher fetcher, LtiSessionViewStateConverter converter) {
        return Preconditions.checkNotNullFromProvides(instance.provideLtiWebRepository(fetcher, converter));
    }

    @Override public LtiWebRepository get() {
        return proxyProvidesLtiWebRepository(module, fetcherProvider.get(), converterProvider.get());
    }
}
