package com.drasavel.app.ui.profile.old;

import android.content.Context;

import e.a.c_2;

import h.a.a_2;

public final class BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory implements c_2<Integer> {
  private final BadgesHybridViewModule module;

  private final a_2<Context> contextProvider;

  public BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory(BadgesHybridViewModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(module, contextProvider);
  }

  public static BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory create(BadgesHybridViewModule module,
      a_2<Context> contextProvider) {
    return new BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory(module, contextProvider);
  }

  public static Integer provideInstance(BadgesHybridViewModule module,
      a_2<Context> contextProvider) {
    return proxyProvidesSnackbarBackgroundColor(module, contextProvider.get());
  }

  public static int proxyProvidesSnackbarBackgroundColor(BadgesHybridViewModule instance,
      Context context) {
    return instance.provideSnackbarBackgroundColor(context);
  }
}
