package com.drasavel.app.hybrid.hybridpush;

import eb.b_2;
import eb.c_2;

import nc.a_2;

public final class HybridPushModule_ProvideLayoutContainerFactory implements c_2 {
  private final HybridPushModule module;

  public HybridPushModule_ProvideLayoutContainerFactory(HybridPushModule module) {
    this.module = module;
  }

  public static HybridPushModule_ProvideLayoutContainerFactory create(HybridPushModule module) {
    return new HybridPushModule_ProvideLayoutContainerFactory(module);
  }

  public static a_2 provideLayoutContainer(HybridPushModule instance) {
    return b_2.c(instance.provideLayoutContainer());
  }

  @Override
  public a_2 get() {
    return provideLayoutContainer(module);
  }
}
