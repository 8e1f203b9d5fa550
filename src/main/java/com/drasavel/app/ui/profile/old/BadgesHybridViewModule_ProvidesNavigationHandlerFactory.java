/*
 * Supplies the NavigationHandler that BadgesHybridViewModule.provideNavigationHandler returns.
 * get() goes through static provideInstance to proxyProvidesNavigationHandler, and create is
 * equivalent to the constructor.
 */
package com.drasavel.app.ui.profile.old;

import com.drasavel.app.hybrid.renderer.NavigationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BadgesHybridViewModule_ProvidesNavigationHandlerFactory implements Factory<NavigationHandler> {
  private final BadgesHybridViewModule module;

  public BadgesHybridViewModule_ProvidesNavigationHandlerFactory(BadgesHybridViewModule module) {
    this.module = module;
  }

  @Override
  public NavigationHandler get() {
    return provideInstance(module);
  }

  public static BadgesHybridViewModule_ProvidesNavigationHandlerFactory create(BadgesHybridViewModule module) {
    return new BadgesHybridViewModule_ProvidesNavigationHandlerFactory(module);
  }

  public static NavigationHandler provideInstance(BadgesHybridViewModule module) {
    return proxyProvidesNavigationHandler(module);
  }

  public static NavigationHandler proxyProvidesNavigationHandler(BadgesHybridViewModule instance) {
    // This call takes no arguments, so the module alone decides whether to return a new handler or
    // the same one. A null result is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNavigationHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
