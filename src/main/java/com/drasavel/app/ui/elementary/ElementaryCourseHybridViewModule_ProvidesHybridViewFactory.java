/*
 * Supplies the HybridView binding by handing the module's provideHybridView the LayoutContainer
 * from its provider. In this module, that LayoutContainer binding comes from getFragment() through
 * the layout-container factory.
 */
package com.drasavel.app.ui.elementary;

import com.drasavel.app.hybrid.renderer.HybridView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.android.extensions.LayoutContainer;

public final class ElementaryCourseHybridViewModule_ProvidesHybridViewFactory implements Factory<HybridView> {
  private final ElementaryCourseHybridViewModule viewModel;

  /**
   * Asked anew on each get(); this factory keeps no LayoutContainer of its own.
   */
  private final Provider<LayoutContainer> layoutContainerProvider;

  public ElementaryCourseHybridViewModule_ProvidesHybridViewFactory(
      ElementaryCourseHybridViewModule viewModel, Provider<LayoutContainer> layoutContainerProvider) {
    this.viewModel = viewModel;
    this.layoutContainerProvider = layoutContainerProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesHybridViewFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<LayoutContainer> layoutContainerProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesHybridViewFactory(viewModel, layoutContainerProvider);
  }

  public static HybridView provideHybridView(ElementaryCourseHybridViewModule instance,
      LayoutContainer layoutContainer) {
    // A null view from the module throws a NullPointerException with Dagger's non-@Nullable
    // message.
    return Preconditions.checkNotNull(instance.provideHybridView(layoutContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HybridView get() {
    return provideHybridView(viewModel, layoutContainerProvider.get());
  }
}
