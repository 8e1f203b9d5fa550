package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.webview.AssignmentFileChooserHelper;
import com.drasavel.app.hybrid.webview.HybridWebChromeClient;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesHybridWebChromeClientFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<AssignmentFileChooserHelper> helperProvider;

  public HybridPushModule_ProvidesHybridWebChromeClientFactory(HybridPushModule module,
      a_2<AssignmentFileChooserHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  public static HybridPushModule_ProvidesHybridWebChromeClientFactory create(
      HybridPushModule module, a_2<AssignmentFileChooserHelper> helperProvider) {
    return new HybridPushModule_ProvidesHybridWebChromeClientFactory(module, helperProvider);
  }

  public static HybridWebChromeClient provideHybridWebChromeClient(HybridPushModule instance,
      AssignmentFileChooserHelper helper) {
    return b_2.c(instance.providesHybridWebChromeClient(helper));
  }

  @Override
  public HybridWebChromeClient get() {
    return provideHybridWebChromeClient(module, helperProvider.get());
  }
}
