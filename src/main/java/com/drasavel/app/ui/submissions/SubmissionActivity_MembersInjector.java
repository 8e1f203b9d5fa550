/*
 * Dagger members injector for SubmissionActivity. injectMembers asks the provider for an
 * AnnotationViewModel and assigns it to the activity's viewModel field through the static
 * injectViewModel. The field is written directly, so it must stay visible to this package, and it
 * stays unset until injection runs.
 */
package com.drasavel.app.ui.submissions;

import com.drasavel.appv2.ui.annotations.AnnotationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmissionActivity_MembersInjector implements MembersInjector<SubmissionActivity> {
  private final Provider<AnnotationViewModel> viewModelProvider;

  public SubmissionActivity_MembersInjector(Provider<AnnotationViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SubmissionActivity> create(Provider<AnnotationViewModel> viewModelProvider) {
    return new SubmissionActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SubmissionActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SubmissionActivity instance, AnnotationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
