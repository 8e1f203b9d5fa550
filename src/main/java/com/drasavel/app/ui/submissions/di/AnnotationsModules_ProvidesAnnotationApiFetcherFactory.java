/*
 * Dagger factory that builds an AnnotationApiFetcher by passing an AnnotationBackend from its
 * provider to the module's provideAnnotationApiFetcher. Each get call resolves the backend and
 * calls the module again. If the module returns null, checkNotNullFromProvides throws instead of
 * handing null on. The backend comes from the Retrofit-based backend factory, and the fetcher is
 * the type the repository factory takes first.
 */
package com.drasavel.app.ui.submissions.di;

import com.drasavel.appv2.ui.annotations.api.AnnotationApiFetcher;
import com.drasavel.appv2.ui.annotations.api.AnnotationBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnotationsModules_ProvidesAnnotationApiFetcherFactory implements Factory<AnnotationApiFetcher> {
  private final AnnotationsModules module;

  private final Provider<AnnotationBackend> backendProvider;

  public AnnotationsModules_ProvidesAnnotationApiFetcherFactory(AnnotationsModules module, Provider<AnnotationBackend> backendProvider) {
    this.module = module;
    this.backendProvider = backendProvider;
  }

  @Override
  public AnnotationApiFetcher get() {
    return provideAnnotationApiFetcher(module, backendProvider.get());
  }

  public static AnnotationsModules_ProvidesAnnotationApiFetcherFactory create(AnnotationsModules module, Provider<AnnotationBackend> backendProvider) {
    return new AnnotationsModules_ProvidesAnnotationApiFetcherFactory(module, backendProvider);
  }

  public static AnnotationApiFetcher provideAnnotationApiFetcher(AnnotationsModules instance, AnnotationBackend backend) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnnotationApiFetcher(backend));
  }
}
