/*
 * Supplies an UpdateAnnotationViewStateConverter to Dagger from the AnnotationsModules instance
 * passed to create or the constructor. Each get() calls the module's
 * provideUpdateAnnotationViewStateConverter again, so any sharing of one converter has to come
 * from the module itself.
 */
package com.drasavel.app.ui.submissions.di;

import com.drasavel.appv2.ui.annotations.viewstate.update.UpdateAnnotationViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnnotationsModules_ProvidesUpdateAnnotationViewStateConverterFactory implements Factory<UpdateAnnotationViewStateConverter> {
  private final AnnotationsModules module;

  public AnnotationsModules_ProvidesUpdateAnnotationViewStateConverterFactory(AnnotationsModules module) {
    this.module = module;
  }

  @Override
  public UpdateAnnotationViewStateConverter get() {
    return provideUpdateAnnotationViewStateConverter(module);
  }

  public static AnnotationsModules_ProvidesUpdateAnnotationViewStateConverterFactory create(AnnotationsModules module) {
    return new AnnotationsModules_ProvidesUpdateAnnotationViewStateConverterFactory(module);
  }

  public static UpdateAnnotationViewStateConverter provideUpdateAnnotationViewStateConverter(AnnotationsModules instance) {
    // checkNotNullFromProvides throws on a null result, so callers of get() never have to
    // null-check.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateAnnotationViewStateConverter());
  }
}
