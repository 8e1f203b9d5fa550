/*
 * Supplies the ElementaryCourseNavHandler binding, which the module's provideNavHandler builds
 * around a CourseMaterialRouter taken from its provider on each get(). The static
 * provideNavigationHandler lets a caller holding a module and a router skip the factory.
 */
package com.drasavel.app.ui.elementary;

import com.drasavel.app.deeplink.handler.CourseMaterialRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModule_ProvidesNavigationHandlerFactory implements Factory<ElementaryCourseNavHandler> {
  private final ElementaryCourseHybridViewModule viewModel;

  /**
   * Pulled per get(), so the router is resolved only when a handler is requested.
   */
  private final Provider<CourseMaterialRouter> routerProvider;

  public ElementaryCourseHybridViewModule_ProvidesNavigationHandlerFactory(
      ElementaryCourseHybridViewModule viewModel, Provider<CourseMaterialRouter> routerProvider) {
    this.viewModel = viewModel;
    this.routerProvider = routerProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesNavigationHandlerFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<CourseMaterialRouter> routerProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesNavigationHandlerFactory(viewModel, routerProvider);
  }

  public static ElementaryCourseNavHandler provideNavigationHandler(
      ElementaryCourseHybridViewModule instance, CourseMaterialRouter router) {
    // A null handler throws a NullPointerException here instead of being bound.
    return Preconditions.checkNotNull(instance.provideNavHandler(router), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ElementaryCourseNavHandler get() {
    return provideNavigationHandler(viewModel, routerProvider.get());
  }
}
