/*
 * Builds the AnnotationBackend from a Retrofit instance taken from its provider, through the
 * module's provideAnnotationBackend; the fetcher factory takes this type. Every get call asks for
 * a Retrofit and calls the module again, and a null return from the module makes
 * checkNotNullFromProvides throw.
 */
package com.drasavel.app.ui.submissions.di;

import com.drasavel.appv2.ui.annotations.api.AnnotationBackend;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnotationsModules_ProvidesAnnotationBackendFactory implements Factory<AnnotationBackend> {
  private final AnnotationsModules module;

  private final Provider<Retrofit> retrofitProvider;

  public AnnotationsModules_ProvidesAnnotationBackendFactory(AnnotationsModules module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AnnotationBackend get() {
    return provideAnnotationBackend(module, retrofitProvider.get());
  }

  public static AnnotationsModules_ProvidesAnnotationBackendFactory create(AnnotationsModules module, Provider<Retrofit> retrofitProvider) {
    return new AnnotationsModules_ProvidesAnnotationBackendFactory(module, retrofitProvider);
  }

  public static AnnotationBackend provideAnnotationBackend(AnnotationsModules instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnnotationBackend(retrofit));
  }
}
