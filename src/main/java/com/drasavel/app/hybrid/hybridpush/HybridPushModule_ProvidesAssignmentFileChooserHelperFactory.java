/*
 * Builds the AssignmentFileChooserHelper by passing a Context to HybridPushModule and rejects a
 * null result. The Context is fetched from the injected provider on each get(). The helper then
 * feeds the WebChromeClient factory.
 */
package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import com.drasavel.app.hybrid.webview.AssignmentFileChooserHelper;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesAssignmentFileChooserHelperFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<Context> contextProvider;

  public HybridPushModule_ProvidesAssignmentFileChooserHelperFactory(HybridPushModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesAssignmentFileChooserHelperFactory create(
      HybridPushModule module, Provider<Context> contextProvider) {
    return new HybridPushModule_ProvidesAssignmentFileChooserHelperFactory(module, contextProvider);
  }

  public static AssignmentFileChooserHelper provideAssignmentFileChooserHelper(
      HybridPushModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAssignmentFileChooserHelper(context));
  }

  @Override
  public AssignmentFileChooserHelper get() {
    // The Context is fetched on every call and not cached. Each get() therefore asks the module
    // for a fresh helper, unless the module or scoping reuses one.
    return provideAssignmentFileChooserHelper(module, contextProvider.get());
  }
}
