/*
 * Supplies a StartAssignmentViewStateConverter to Dagger from the AnnotationsModules instance it
 * holds. get() goes through the static provideStartAnnotationViewStateConverter, and each call
 * asks the module anew, with no caching in this factory.
 */
package com.drasavel.app.ui.submissions.di;

import com.drasavel.appv2.ui.annotations.viewstate.StartAssignmentViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnnotationsModules_ProvidesStartAnnotationViewStateConverterFactory implements Factory<StartAssignmentViewStateConverter> {
  private final AnnotationsModules module;

  public AnnotationsModules_ProvidesStartAnnotationViewStateConverterFactory(AnnotationsModules module) {
    this.module = module;
  }

  @Override
  public StartAssignmentViewStateConverter get() {
    return provideStartAnnotationViewStateConverter(module);
  }

  public static AnnotationsModules_ProvidesStartAnnotationViewStateConverterFactory create(AnnotationsModules module) {
    return new AnnotationsModules_ProvidesStartAnnotationViewStateConverterFactory(module);
  }

  public static StartAssignmentViewStateConverter provideStartAnnotationViewStateConverter(AnnotationsModules instance) {
    // The module method called is provideStartAssignmentViewStateConverter, not the Annotation
    // name of this method; a null result throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideStartAssignmentViewStateConverter());
  }
}
