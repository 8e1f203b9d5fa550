package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesErrorTitleFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<Context> contextProvider;

  public HybridPushModule_ProvidesErrorTitleFactory(HybridPushModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesErrorTitleFactory create(HybridPushModule module,
      a_2<Context> contextProvider) {
    return new HybridPushModule_ProvidesErrorTitleFactory(module, contextProvider);
  }

  public static String provideErrorTitle(HybridPushModule instance, Context context) {
    return b_2.c(instance.providesErrorTitle(context));
  }

  @Override
  public String get() {
    return provideErrorTitle(module, contextProvider.get());
  }
}
