/*
 * Assembles the AnnotationRepository from an AnnotationApiFetcher and five view state converters,
 * each taken from its own provider and passed in one call to the module's
 * provideAnnotationRepository. The repository is the type the view model factory consumes. Nothing
 * is resolved when the factory is built; each get call resolves all six providers anew and calls
 * the module again. A null return from the module throws rather than being passed on.
 */
package com.drasavel.app.ui.submissions.di;

import com.drasavel.appv2.ui.annotations.AnnotationRepository;
import com.drasavel.appv2.ui.annotations.api.AnnotationApiFetcher;
import com.drasavel.appv2.ui.annotations.viewstate.AnnotationViewStateConverter;
import com.drasavel.appv2.ui.annotations.viewstate.AnnotationsActionViewStateConverter;
import com.drasavel.appv2.ui.annotations.viewstate.StartAssignmentViewStateConverter;
import com.drasavel.appv2.ui.annotations.viewstate.update.GetAnnotationViewStateConverter;
import com.drasavel.appv2.ui.annotations.viewstate.update.UpdateAnnotationViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnotationsModules_ProvidesAnnotationRepositoryFactory implements Factory<AnnotationRepository> {
  private final AnnotationsModules module;

  private final Provider<AnnotationApiFetcher> fetcherProvider;

  private final Provider<AnnotationViewStateConverter> annotationViewStateConverterProvider;

  private final Provider<AnnotationsActionViewStateConverter> annotationsActionConverterProvider;

  private final Provider<StartAssignmentViewStateConverter> startAssignmentViewStateConverterProvider;

  private final Provider<UpdateAnnotationViewStateConverter> updateAnnotationViewStateConverterProvider;

  private final Provider<GetAnnotationViewStateConverter> getAnnotationViewStateConverterProvider;

  /**
   * Stores the module and the providers only; no dependency is created until get runs.
   */
  public AnnotationsModules_ProvidesAnnotationRepositoryFactory(AnnotationsModules module,
      Provider<AnnotationApiFetcher> fetcherProvider,
      Provider<AnnotationViewStateConverter> annotationViewStateConverterProvider,
      Provider<AnnotationsActionViewStateConverter> annotationsActionConverterProvider,
      Provider<StartAssignmentViewStateConverter> startAssignmentViewStateConverterProvider,
      Provider<UpdateAnnotationViewStateConverter> updateAnnotationViewStateConverterProvider,
      Provider<GetAnnotationViewStateConverter> getAnnotationViewStateConverterProvider) {
    this.module = module;
    this.fetcherProvider = fetcherProvider;
    this.annotationViewStateConverterProvider = annotationViewStateConverterProvider;
    this.annotationsActionConverterProvider = annotationsActionConverterProvider;
    this.startAssignmentViewStateConverterProvider = startAssignmentViewStateConverterProvider;
    this.updateAnnotationViewStateConverterProvider = updateAnnotationViewStateConverterProvider;
    this.getAnnotationViewStateConverterProvider = getAnnotationViewStateConverterProvider;
  }

  @Override
  public AnnotationRepository get() {
    // Resolves the fetcher first, then the converters for annotation view state, annotation
    // actions, assignment start, update and get, in the order the module method declares them.
    // Each converter has its own type, so passing them in the wrong place would not compile.
    return provideAnnotationRepository(module, fetcherProvider.get(), annotationViewStateConverterProvider.get(),
        annotationsActionConverterProvider.get(), startAssignmentViewStateConverterProvider.get(),
        updateAnnotationViewStateConverterProvider.get(), getAnnotationViewStateConverterProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static AnnotationsModules_ProvidesAnnotationRepositoryFactory create(AnnotationsModules module,
      Provider<AnnotationApiFetcher> fetcherProvider,
      Provider<AnnotationViewStateConverter> annotationViewStateConverterProvider,
      Provider<AnnotationsActionViewStateConverter> annotationsActionConverterProvider,
      Provider<StartAssignmentViewStateConverter> startAssignmentViewStateConverterProvider,
      Provider<UpdateAnnotationViewStateConverter> updateAnnotationViewStateConverterProvider,
      Provider<GetAnnotationViewStateConverter> getAnnotationViewStateConverterProvider) {
    return new AnnotationsModules_ProvidesAnnotationRepositoryFactory(module, fetcherProvider,
        annotationViewStateConverterProvider, annotationsActionConverterProvider,
        startAssignmentViewStateConverterProvider, updateAnnotationViewStateConverterProvider,
        getAnnotationViewStateConverterProvider);
  }

  /**
   * Can also be called directly with ready values, bypassing the providers; the null check on the
   * module's result still applies.
   */
  public static AnnotationRepository provideAnnotationRepository(AnnotationsModules instance,
      AnnotationApiFetcher fetcher, AnnotationViewStateConverter annotationViewStateConverter,
      AnnotationsActionViewStateConverter annotationsActionConverter,
      StartAssignmentViewStateConverter startAssignmentViewStateConverter,
      UpdateAnnotationViewStateConverter updateAnnotationViewStateConverter,
      GetAnnotationViewStateConverter getAnnotationViewStateConverter) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnnotationRepository(fetcher,
        annotationViewStateConverter, annotationsActionConverter, startAssignmentViewStateConverter,
        updateAnnotationViewStateConverter, getAnnotationViewStateConverter));
  }
}
