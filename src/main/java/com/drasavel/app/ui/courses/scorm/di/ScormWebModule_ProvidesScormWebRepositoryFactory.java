/*
 * Produces a ScormWebRepository from a ScormWebApiFetcher and a ScormSessionViewStateConverter.
 * get() resolves fetcherProvider, then converterProvider, and the static helper passes both to the
 * module, throwing NullPointerException if the module returns null.
 */
package com.drasavel.app.ui.courses.scorm.di;

import com.drasavel.appv2.ui.courses.scorm.ScormWebRepository;
import com.drasavel.appv2.ui.courses.scorm.api.ScormWebApiFetcher;
import com.drasavel.appv2.ui.courses.scorm.viewstate.ScormSessionViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormWebModule_ProvidesScormWebRepositoryFactory implements Factory<ScormWebRepository> {
    private ScormWebModule module;

    private Provider<ScormWebApiFetcher> fetcherProvider;

    private Provider<ScormSessionViewStateConverter> converterProvider;

    /**
     * Inputs reach the module unchecked; only the returned repository is null-checked.
     */
    public static ScormWebRepository proxyProvidesScormWebRepository(ScormWebModule instance, ScormWebApiFetcher fetcher, ScormSessionViewStateConverter converter) {
        return Preconditions.checkNotNullFromProvides(instance.provideScormWebRepository(fetcher, converter));
    }

    /**
     * Nothing is cached here; each call asks both providers again.
     */
    @Override public ScormWebRepository get() {
        return proxyProvidesScormWebRepository(module, fetcherProvider.get(), converterProvider.get());
    }
}
