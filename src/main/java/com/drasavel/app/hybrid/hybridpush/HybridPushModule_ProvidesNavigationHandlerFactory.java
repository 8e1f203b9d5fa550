/*
 * Turns a CourseMaterialRouter from the provider into an ElementaryCourseNavHandler via
 * HybridPushModule, and rejects null. The handler is one of the renderer factory's inputs.
 */
package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.deeplink.handler.CourseMaterialRouter;
import com.drasavel.app.ui.elementary.ElementaryCourseNavHandler;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesNavigationHandlerFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<CourseMaterialRouter> routerProvider;

  public HybridPushModule_ProvidesNavigationHandlerFactory(HybridPushModule module,
      Provider<CourseMaterialRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  public static HybridPushModule_ProvidesNavigationHandlerFactory create(HybridPushModule module,
      Provider<CourseMaterialRouter> routerProvider) {
    return new HybridPushModule_ProvidesNavigationHandlerFactory(module, routerProvider);
  }

  /**
   * The static form lets a caller that already holds a router get a handler without creating the
   * factory. It still applies the same null check.
   */
  public static ElementaryCourseNavHandler provideNavigationHandler(HybridPushModule instance,
      CourseMaterialRouter router) {
    return Preconditions.checkNotNullFromProvides(instance.providesNavigationHandler(router));
  }

  @Override
  public ElementaryCourseNavHandler get() {
    // The router is looked up on each call.
    return provideNavigationHandler(module, routerProvider.get());
  }
}
