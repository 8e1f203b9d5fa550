/*
 * Produces an AnnotationViewStateConverter without other dependencies: get calls the module's
 * parameterless provideAnnotationViewStateConverter once per call. checkNotNullFromProvides throws
 * if the module returns null. It is one of the five converter types the repository factory takes.
 */
package com.drasavel.app.ui.submissions.di;

import com.drasavel.appv2.ui.annotations.viewstate.AnnotationViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnnotationsModules_ProvidesAnnotationViewStateConverterFactory implements Factory<AnnotationViewStateConverter> {
  private final AnnotationsModules module;

  public AnnotationsModules_ProvidesAnnotationViewStateConverterFactory(AnnotationsModules module) {
    this.module = module;
  }

  @Override
  public AnnotationViewStateConverter get() {
    return provideAnnotationViewStateConverter(module);
  }

  public static AnnotationsModules_ProvidesAnnotationViewStateConverterFactory create(AnnotationsModules module) {
    return new AnnotationsModules_ProvidesAnnotationViewStateConverterFactory(module);
  }

  public static AnnotationViewStateConverter provideAnnotationViewStateConverter(AnnotationsModules instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnnotationViewStateConverter());
  }
}
