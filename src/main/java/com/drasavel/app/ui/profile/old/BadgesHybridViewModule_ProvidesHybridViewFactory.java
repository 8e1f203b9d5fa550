/*
 * Creates a HybridView on demand: get takes a LayoutContainer from its provider and passes it to
 * BadgesHybridViewModule.provideHybridView. That method looks up the loader, error layout,
 * animation, refresh layout and webview container views by id under the container's root view.
 * Because the lookups run on every get, get should only be called once that root view exists. A
 * null result is rejected with a NullPointerException that carries the given message.
 */
package com.drasavel.app.ui.profile.old;

import com.drasavel.app.hybrid.renderer.HybridView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.android.extensions.LayoutContainer;

public final class BadgesHybridViewModule_ProvidesHybridViewFactory implements Factory<HybridView> {
  private final BadgesHybridViewModule module;

  private final Provider<LayoutContainer> layoutContainerProvider;

  public BadgesHybridViewModule_ProvidesHybridViewFactory(BadgesHybridViewModule module,
      Provider<LayoutContainer> layoutContainerProvider) {
    this.module = module;
    this.layoutContainerProvider = layoutContainerProvider;
  }

  @Override
  public HybridView get() {
    return provideInstance(module, layoutContainerProvider);
  }

  public static BadgesHybridViewModule_ProvidesHybridViewFactory create(
      BadgesHybridViewModule module, Provider<LayoutContainer> layoutContainerProvider) {
    return new BadgesHybridViewModule_ProvidesHybridViewFactory(module, layoutContainerProvider);
  }

  public static HybridView provideInstance(BadgesHybridViewModule module,
      Provider<LayoutContainer> layoutContainerProvider) {
    return provideHybridView(module, layoutContainerProvider.get());
  }

  public static HybridView provideHybridView(BadgesHybridViewModule instance,
      LayoutContainer container) {
    return Preconditions.checkNotNull(instance.provideHybridView(container), "Cannot return null from a non-@Nullable @Provides method");
  }
}
