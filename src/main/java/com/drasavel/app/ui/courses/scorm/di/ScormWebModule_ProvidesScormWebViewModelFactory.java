/*
 * Supplies a ScormWebViewModel built from a ScormWebRepository: get() pulls the repository from
 * repositoryProvider and the static helper asks the module for the view model, rejecting a null
 * result with NullPointerException.
 */
package com.drasavel.app.ui.courses.scorm.di;

import com.drasavel.appv2.ui.courses.scorm.ScormWebRepository;
import com.drasavel.appv2.ui.courses.scorm.ScormWebViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormWebModule_ProvidesScormWebViewModelFactory implements Factory<ScormWebViewModel> {
    private ScormWebModule module;

    private Provider<ScormWebRepository> repositoryProvider;

    public static ScormWebViewModel proxyProvidesScormWebViewModel(ScormWebModule instance, ScormWebRepository repository) {
        return Preconditions.checkNotNullFromProvides(instance.provideScormWebViewModel(repository));
    }

    /**
     * The provider is asked again on every call.
     */
    @Override public ScormWebViewModel get() {
        return proxyProvidesScormWebViewModel(module, repositoryProvider.get());
    }
}
