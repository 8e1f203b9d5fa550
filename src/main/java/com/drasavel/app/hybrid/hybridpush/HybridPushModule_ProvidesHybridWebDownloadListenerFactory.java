package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import com.drasavel.app.hybrid.webview.HybridWebDownloadListener;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesHybridWebDownloadListenerFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<Context> contextProvider;

  public HybridPushModule_ProvidesHybridWebDownloadListenerFactory(HybridPushModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesHybridWebDownloadListenerFactory create(
      HybridPushModule module, a_2<Context> contextProvider) {
    return new HybridPushModule_ProvidesHybridWebDownloadListenerFactory(module, contextProvider);
  }

  public static HybridWebDownloadListener provideHybridWebDownloadListener(HybridPushModule instance,
      Context context) {
    return b_2.c(instance.providesHybridWebDownloadListener(context));
  }

  @Override
  public HybridWebDownloadListener get() {
    return provideHybridWebDownloadListener(module, contextProvider.get());
  }
}
