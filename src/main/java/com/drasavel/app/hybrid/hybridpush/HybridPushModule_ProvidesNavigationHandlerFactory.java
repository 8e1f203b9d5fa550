package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.deeplink.handler.CourseMaterialRouter;
import com.drasavel.app.ui.elementary.ElementaryCourseNavHandler;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesNavigationHandlerFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<CourseMaterialRouter> routerProvider;

  public HybridPushModule_ProvidesNavigationHandlerFactory(HybridPushModule module,
      a_2<CourseMaterialRouter> routerProvider) {
    this.module = module;
    this.routerProvider = routerProvider;
  }

  public static HybridPushModule_ProvidesNavigationHandlerFactory create(HybridPushModule module,
      a_2<CourseMaterialRouter> routerProvider) {
    return new HybridPushModule_ProvidesNavigationHandlerFactory(module, routerProvider);
  }

  public static ElementaryCourseNavHandler provideNavigationHandler(HybridPushModule instance,
      CourseMaterialRouter router) {
    return b_2.c(instance.providesNavigationHandler(router));
  }

  @Override
  public ElementaryCourseNavHandler get() {
    return provideNavigationHandler(module, routerProvider.get());
  }
}
