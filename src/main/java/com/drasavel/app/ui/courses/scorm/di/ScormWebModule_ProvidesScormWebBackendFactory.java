/*
 * Creates a ScormWebBackend from Retrofit: get() takes the Retrofit instance from sourceProvider
 * and the static helper has the module build the backend, failing with NullPointerException when
 * the module returns null.
 */
package com.drasavel.app.ui.courses.scorm.di;

import com.drasavel.appv2.ui.courses.scorm.api.ScormWebBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ScormWebModule_ProvidesScormWebBackendFactory implements Factory<ScormWebBackend> {
    private ScormWebModule module;

    private Provider<Retrofit> sourceProvider;

    public static ScormWebBackend proxyProvidesScormWebBackend(ScormWebModule instance, Retrofit source) {
        return Preconditions.checkNotNullFromProvides(instance.provideScormWebBackend(source));
    }

    @Override public ScormWebBackend get() {
        return proxyProvidesScormWebBackend(module, sourceProvider.get());
    }
}
