/*
 * Supplies the LayoutContainer binding by asking the module for getFragment() each time get() is
 * called; a null result fails at once with a NullPointerException carrying Dagger's non-@Nullable
 * message.
 */
package com.drasavel.app.ui.elementary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.android.extensions.LayoutContainer;

public final class ElementaryCourseHybridViewModule_ProvideLayoutContainerFactory implements Factory<LayoutContainer> {
  private final ElementaryCourseHybridViewModule viewModel;

  public ElementaryCourseHybridViewModule_ProvideLayoutContainerFactory(ElementaryCourseHybridViewModule viewModel) {
    this.viewModel = viewModel;
  }

  public static ElementaryCourseHybridViewModule_ProvideLayoutContainerFactory create(ElementaryCourseHybridViewModule viewModel) {
    return new ElementaryCourseHybridViewModule_ProvideLayoutContainerFactory(viewModel);
  }

  /**
   * Static, so a caller holding a module needs no factory instance; get() delegates to it.
   */
  public static LayoutContainer provideLayoutContainer(ElementaryCourseHybridViewModule instance) {
    return Preconditions.checkNotNull(instance.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LayoutContainer get() {
    return provideLayoutContainer(viewModel);
  }
}
