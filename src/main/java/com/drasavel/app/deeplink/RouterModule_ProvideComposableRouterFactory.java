/*
 * Dagger factory for the ComposableRouter binding in RouterModule. get() first pulls a
 * CourseMaterialRouter from its provider, then passes it to the module's provideComposableRouter.
 * The static create and provideComposableRouter let generated component code build the factory, or
 * call the binding directly.
 */
package com.drasavel.app.deeplink;

import com.drasavel.app.deeplink.handler.ComposableRouter;
import com.drasavel.app.deeplink.handler.CourseMaterialRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouterModule_ProvideComposableRouterFactory implements Factory<ComposableRouter> {
  private final RouterModule module;

  private final Provider<CourseMaterialRouter> materialRouterProvider;

  public RouterModule_ProvideComposableRouterFactory(RouterModule module,
      Provider<CourseMaterialRouter> materialRouterProvider) {
    this.module = module;
    this.materialRouterProvider = materialRouterProvider;
  }

  @Override
  public ComposableRouter get() {
    return provideComposableRouter(module, materialRouterProvider.get());
  }

  public static RouterModule_ProvideComposableRouterFactory create(RouterModule module,
      Provider<CourseMaterialRouter> materialRouterProvider) {
    return new RouterModule_ProvideComposableRouterFactory(module, materialRouterProvider);
  }

  public static ComposableRouter provideComposableRouter(RouterModule instance,
      CourseMaterialRouter materialRouter) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // since the binding is not marked @Nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideComposableRouter(materialRouter));
  }
}
