/*
 * Produces the AnnotationsActionViewStateConverter, one of the five converters the repository
 * factory needs, by calling the module's parameterless provideAnnotationsActionViewStateConverter
 * on each get. It needs only the module instance, passed in through the constructor or create. A
 * null return from the module makes checkNotNullFromProvides throw instead of returning null.
 */
package com.drasavel.app.ui.submissions.di;

import com.drasavel.appv2.ui.annotations.viewstate.AnnotationsActionViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnnotationsModules_ProvidesAnnotationsActionViewStateConverterFactory implements Factory<AnnotationsActionViewStateConverter> {
  private final AnnotationsModules module;

  public AnnotationsModules_ProvidesAnnotationsActionViewStateConverterFactory(AnnotationsModules module) {
    this.module = module;
  }

  @Override
  public AnnotationsActionViewStateConverter get() {
    return provideAnnotationsActionViewStateConverter(module);
  }

  public static AnnotationsModules_ProvidesAnnotationsActionViewStateConverterFactory create(AnnotationsModules module) {
    return new AnnotationsModules_ProvidesAnnotationsActionViewStateConverterFactory(module);
  }

  public static AnnotationsActionViewStateConverter provideAnnotationsActionViewStateConverter(AnnotationsModules instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnnotationsActionViewStateConverter());
  }
}
