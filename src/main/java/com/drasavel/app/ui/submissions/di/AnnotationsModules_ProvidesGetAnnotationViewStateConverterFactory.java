/*
 * Supplies a GetAnnotationViewStateConverter to Dagger by asking the AnnotationsModules instance
 * it was built with. Both get() and the static provide method end in the module's
 * provideGetAnnotationViewStateConverter, so every get() asks the module again and nothing is
 * cached here.
 */
package com.drasavel.app.ui.submissions.di;

import com.drasavel.appv2.ui.annotations.viewstate.update.GetAnnotationViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnnotationsModules_ProvidesGetAnnotationViewStateConverterFactory implements Factory<GetAnnotationViewStateConverter> {
  private final AnnotationsModules module;

  public AnnotationsModules_ProvidesGetAnnotationViewStateConverterFactory(AnnotationsModules module) {
    this.module = module;
  }

  @Override
  public GetAnnotationViewStateConverter get() {
    return provideGetAnnotationViewStateConverter(module);
  }

  public static AnnotationsModules_ProvidesGetAnnotationViewStateConverterFactory create(AnnotationsModules module) {
    return new AnnotationsModules_ProvidesGetAnnotationViewStateConverterFactory(module);
  }

  public static GetAnnotationViewStateConverter provideGetAnnotationViewStateConverter(AnnotationsModules instance) {
    // A null from the module throws here, so no consumer is ever handed a null converter.
    return Preconditions.checkNotNullFromProvides(instance.provideGetAnnotationViewStateConverter());
  }
}
