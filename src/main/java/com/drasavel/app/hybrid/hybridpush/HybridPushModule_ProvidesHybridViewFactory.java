package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.renderer.HybridView;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesHybridViewFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<nc.a_2> layoutContainerProvider;

  public HybridPushModule_ProvidesHybridViewFactory(HybridPushModule module,
      a_2<nc.a_2> layoutContainerProvider) {
    this.module = module;
    this.layoutContainerProvider = layoutContainerProvider;
  }

  public static HybridPushModule_ProvidesHybridViewFactory create(HybridPushModule module,
      a_2<nc.a_2> layoutContainerProvider) {
    return new HybridPushModule_ProvidesHybridViewFactory(module, layoutContainerProvider);
  }

  public static HybridView provideHybridView(HybridPushModule instance,
      nc.a_2 layoutContainer) {
    return b_2.c(instance.providesHybridView(layoutContainer));
  }

  @Override
  public HybridView get() {
    return provideHybridView(module, layoutContainerProvider.get());
  }
}
