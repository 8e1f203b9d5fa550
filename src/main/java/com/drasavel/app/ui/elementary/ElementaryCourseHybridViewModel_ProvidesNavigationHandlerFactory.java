package com.drasavel.app.ui.elementary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ElementaryCourseHybridViewModel_ProvidesNavigationHandlerFactory implements Factory<ElementaryCourseNavHandler> {
  private final ElementaryCourseHybridViewModel viewModel;

  public ElementaryCourseHybridViewModel_ProvidesNavigationHandlerFactory(
      ElementaryCourseHybridViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public static ElementaryCourseHybridViewModel_ProvidesNavigationHandlerFactory create(
      ElementaryCourseHybridViewModel viewModel) {
    return new ElementaryCourseHybridViewModel_ProvidesNavigationHandlerFactory(viewModel);
  }

  public static ElementaryCourseNavHandler provideNavigationHandler(
      ElementaryCourseHybridViewModel instance) {
    return Preconditions.checkNotNull(instance.providesNavHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ElementaryCourseNavHandler get() {
    return provideNavigationHandler(viewModel);
  }
}
