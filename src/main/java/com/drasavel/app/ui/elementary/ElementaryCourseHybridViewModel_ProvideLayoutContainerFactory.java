package com.drasavel.app.ui.elementary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.android.extensions.LayoutContainer;

public final class ElementaryCourseHybridViewModel_ProvideLayoutContainerFactory implements Factory<LayoutContainer> {
  private final ElementaryCourseHybridViewModel viewModel;

  public ElementaryCourseHybridViewModel_ProvideLayoutContainerFactory(ElementaryCourseHybridViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public static ElementaryCourseHybridViewModel_ProvideLayoutContainerFactory create(ElementaryCourseHybridViewModel viewModel) {
    return new ElementaryCourseHybridViewModel_ProvideLayoutContainerFactory(viewModel);
  }

  public static LayoutContainer provideLayoutContainer(ElementaryCourseHybridViewModel instance) {
    return Preconditions.checkNotNull(instance.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LayoutContainer get() {
    return provideLayoutContainer(viewModel);
  }
}
