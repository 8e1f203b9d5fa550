/*
 * Creates the HybridWebChromeClient around an AssignmentFileChooserHelper taken from its provider,
 * and rejects a null result. The client is what the activity receives in its hybridWebChromeClient
 * field.
 */
package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.webview.AssignmentFileChooserHelper;
import com.drasavel.app.hybrid.webview.HybridWebChromeClient;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesHybridWebChromeClientFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<AssignmentFileChooserHelper> helperProvider;

  public HybridPushModule_ProvidesHybridWebChromeClientFactory(HybridPushModule module,
      Provider<AssignmentFileChooserHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  public static HybridPushModule_ProvidesHybridWebChromeClientFactory create(
      HybridPushModule module, Provider<AssignmentFileChooserHelper> helperProvider) {
    return new HybridPushModule_ProvidesHybridWebChromeClientFactory(module, helperProvider);
  }

  public static HybridWebChromeClient provideHybridWebChromeClient(HybridPushModule instance,
      AssignmentFileChooserHelper helper) {
    return Preconditions.checkNotNullFromProvides(instance.providesHybridWebChromeClient(helper));
  }

  @Override
  public HybridWebChromeClient get() {
    // The helper comes from the provider on each call, so a file chooser helper binding must be
    // available whenever a client is requested.
    return provideHybridWebChromeClient(module, helperProvider.get());
  }
}
