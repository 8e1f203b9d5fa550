/*
 * Supplies the AssessmentWebViewViewModel by calling provideAssessmentWebViewViewModel on the
 * stored AssembleWebViewModule; the static helper does the call and throws NullPointerException on
 * a null result, and get() just forwards to it.
 */
package com.drasavel.app.ui.courses.di;

import com.drasavel.app.ui.courses.viewmodel.AssessmentWebViewViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssembleWebViewModule_ProvideViewModelFactory implements Factory<AssessmentWebViewViewModel> {
    private AssembleWebViewModule module;

    public static AssessmentWebViewViewModel proxyProvideViewModel(AssembleWebViewModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAssessmentWebViewViewModel());
    }

    @Override public AssessmentWebViewViewModel get() {
        return proxyProvideViewModel(module);
    }
}
