package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesSnackbarTextColorFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<Context> contextProvider;

  public HybridPushModule_ProvidesSnackbarTextColorFactory(HybridPushModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesSnackbarTextColorFactory create(HybridPushModule module,
      a_2<Context> contextProvider) {
    return new HybridPushModule_ProvidesSnackbarTextColorFactory(module, contextProvider);
  }

  public static int provideSnackbarTextColor(HybridPushModule instance, Context context) {
    return instance.providesSnackbarTextColor(context);
  }

  @Override
  public Integer get() {
    return provideSnackbarTextColor(module, contextProvider.get());
  }
}
