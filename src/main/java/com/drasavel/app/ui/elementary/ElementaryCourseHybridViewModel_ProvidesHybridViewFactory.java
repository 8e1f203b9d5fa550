package com.drasavel.app.ui.elementary;

import com.drasavel.app.hybrid.renderer.HybridView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.android.extensions.LayoutContainer;

public final class ElementaryCourseHybridViewModel_ProvidesHybridViewFactory implements Factory<HybridView> {
  private final ElementaryCourseHybridViewModel viewModel;

  private final Provider<LayoutContainer> layoutContainerProvider;

  public ElementaryCourseHybridViewModel_ProvidesHybridViewFactory(
      ElementaryCourseHybridViewModel viewModel, Provider<LayoutContainer> layoutContainerProvider) {
    this.viewModel = viewModel;
    this.layoutContainerProvider = layoutContainerProvider;
  }

  public static ElementaryCourseHybridViewModel_ProvidesHybridViewFactory create(
      ElementaryCourseHybridViewModel viewModel, Provider<LayoutContainer> layoutContainerProvider) {
    return new ElementaryCourseHybridViewModel_ProvidesHybridViewFactory(viewModel, layoutContainerProvider);
  }

  public static HybridView provideHybridView(ElementaryCourseHybridViewModel instance,
      LayoutContainer layoutContainer) {
    return Preconditions.checkNotNull(instance.providesHybridView(layoutContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HybridView get() {
    return provideHybridView(viewModel, layoutContainerProvider.get());
  }
}
