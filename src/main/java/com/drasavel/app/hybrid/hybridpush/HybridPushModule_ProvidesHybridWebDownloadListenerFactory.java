/*
 * Builds the HybridWebDownloadListener from a Context fetched through the provider, and rejects a
 * null result. The listener is the value written into the activity's hybridWebDownloadListener
 * field.
 */
package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import com.drasavel.app.hybrid.webview.HybridWebDownloadListener;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesHybridWebDownloadListenerFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<Context> contextProvider;

  public HybridPushModule_ProvidesHybridWebDownloadListenerFactory(HybridPushModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesHybridWebDownloadListenerFactory create(
      HybridPushModule module, Provider<Context> contextProvider) {
    return new HybridPushModule_ProvidesHybridWebDownloadListenerFactory(module, contextProvider);
  }

  public static HybridWebDownloadListener provideHybridWebDownloadListener(HybridPushModule instance,
      Context context) {
    // Throws NullPointerException if the module hands back null, so the activity's listener field
    // is never set to null through this factory.
    return Preconditions.checkNotNullFromProvides(instance.providesHybridWebDownloadListener(context));
  }

  @Override
  public HybridWebDownloadListener get() {
    return provideHybridWebDownloadListener(module, contextProvider.get());
  }
}
