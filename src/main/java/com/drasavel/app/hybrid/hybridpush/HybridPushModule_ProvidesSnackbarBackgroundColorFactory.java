package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesSnackbarBackgroundColorFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<Context> contextProvider;

  public HybridPushModule_ProvidesSnackbarBackgroundColorFactory(HybridPushModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesSnackbarBackgroundColorFactory create(
      HybridPushModule module, a_2<Context> contextProvider) {
    return new HybridPushModule_ProvidesSnackbarBackgroundColorFactory(module, contextProvider);
  }

  public static int provideSnackbarBackgroundColor(HybridPushModule instance, Context context) {
    return instance.providesSnackbarBackgroundColor(context);
  }

  @Override
  public Integer get() {
    return provideSnackbarBackgroundColor(module, contextProvider.get());
  }
}
