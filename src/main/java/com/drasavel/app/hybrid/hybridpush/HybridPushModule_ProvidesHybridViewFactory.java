/*
 * Creates the HybridView by passing a LayoutContainer, taken from the provider, to
 * HybridPushModule, and rejects a null result. The view is one of the inputs the renderer factory
 * needs.
 */
package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.renderer.HybridView;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesHybridViewFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<kotlinx.android.extensions.LayoutContainer> layoutContainerProvider;

  public HybridPushModule_ProvidesHybridViewFactory(HybridPushModule module,
      Provider<kotlinx.android.extensions.LayoutContainer> layoutContainerProvider) {
    this.module = module;
    this.layoutContainerProvider = layoutContainerProvider;
  }

  public static HybridPushModule_ProvidesHybridViewFactory create(HybridPushModule module,
      Provider<kotlinx.android.extensions.LayoutContainer> layoutContainerProvider) {
    return new HybridPushModule_ProvidesHybridViewFactory(module, layoutContainerProvider);
  }

  public static HybridView provideHybridView(HybridPushModule instance,
      kotlinx.android.extensions.LayoutContainer layoutContainer) {
    return Preconditions.checkNotNullFromProvides(instance.providesHybridView(layoutContainer));
  }

  @Override
  public HybridView get() {
    // The container is resolved per call, so the view is built only when something asks for it,
    // such as the renderer factory.
    return provideHybridView(module, layoutContainerProvider.get());
  }
}
