/*
 * Builds the AnnotationViewModel, the type SubmissionActivity_MembersInjector writes into the
 * activity. get takes an AnnotationRepository from its provider and hands it to the module's
 * provideAnnotationViewModel. The module is called on every get, so each call yields whatever the
 * module returns for that repository. A null result makes checkNotNullFromProvides throw.
 */
package com.drasavel.app.ui.submissions.di;

import com.drasavel.appv2.ui.annotations.AnnotationViewModel;
import com.drasavel.appv2.ui.annotations.AnnotationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnotationsModules_ProvidesAnnotationViewModelFactory implements Factory<AnnotationViewModel> {
  private final AnnotationsModules module;

  private final Provider<AnnotationRepository> repositoryProvider;

  public AnnotationsModules_ProvidesAnnotationViewModelFactory(AnnotationsModules module, Provider<AnnotationRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AnnotationViewModel get() {
    return provideAnnotationViewModel(module, repositoryProvider.get());
  }

  public static AnnotationsModules_ProvidesAnnotationViewModelFactory create(AnnotationsModules module, Provider<AnnotationRepository> repositoryProvider) {
    return new AnnotationsModules_ProvidesAnnotationViewModelFactory(module, repositoryProvider);
  }

  public static AnnotationViewModel provideAnnotationViewModel(AnnotationsModules instance, AnnotationRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnnotationViewModel(repository));
  }
}
