package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import com.drasavel.app.hybrid.webview.AssignmentFileChooserHelper;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesAssignmentFileChooserHelperFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<Context> contextProvider;

  public HybridPushModule_ProvidesAssignmentFileChooserHelperFactory(HybridPushModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesAssignmentFileChooserHelperFactory create(
      HybridPushModule module, a_2<Context> contextProvider) {
    return new HybridPushModule_ProvidesAssignmentFileChooserHelperFactory(module, contextProvider);
  }

  public static AssignmentFileChooserHelper provideAssignmentFileChooserHelper(
      HybridPushModule instance, Context context) {
    return b_2.c(instance.providesAssignmentFileChooserHelper(context));
  }

  @Override
  public AssignmentFileChooserHelper get() {
    return provideAssignmentFileChooserHelper(module, contextProvider.get());
  }
}
