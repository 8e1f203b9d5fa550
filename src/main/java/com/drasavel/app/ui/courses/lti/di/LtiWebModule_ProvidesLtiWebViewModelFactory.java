/*
 * Supplies an LtiWebViewModel built from an LtiWebRepository: get() pulls the repository from
 * repositoryProvider and the static helper asks the module for the view model, rejecting null.
 */
package com.drasavel.app.ui.courses.lti.di;

import com.drasavel.appv2.ui.courses.lti.LtiWebRepository;
import com.drasavel.appv2.ui.courses.lti.LtiWebViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LtiWebModule_ProvidesLtiWebViewModelFactory implements Factory<LtiWebViewModel> {
    private LtiWebModule module;

    private Provider<LtiWebRepository> repositoryProvider;

    public static LtiWebViewModel proxyProvidesLtiWebViewModel(LtiWebModule instance, LtiWebRepository repository) {
        return Preconditions.checkNotNullFromProvides(instance.provideLtiWebViewModel(repository));
    }

    /**
     * The provider is asked again on every call.
     */
    @Override public LtiWebViewModel get() {
        return proxyProvidesLtiWebViewModel(module, repositoryProvider.get());
    }
}
