/*
 * Supplies the snackbar background colour as an int computed by HybridPushModule from a Context.
 * get() boxes it to Integer to fit the provider contract, and the value feeds the renderer
 * factory's snackbarBackgroundColor argument.
 */
package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesSnackbarBackgroundColorFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<Context> contextProvider;

  public HybridPushModule_ProvidesSnackbarBackgroundColorFactory(HybridPushModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesSnackbarBackgroundColorFactory create(
      HybridPushModule module, Provider<Context> contextProvider) {
    return new HybridPushModule_ProvidesSnackbarBackgroundColorFactory(module, contextProvider);
  }

  public static int provideSnackbarBackgroundColor(HybridPushModule instance, Context context) {
    // No null check is needed, because the module returns a primitive int, which cannot be null.
    return instance.providesSnackbarBackgroundColor(context);
  }

  @Override
  public Integer get() {
    return provideSnackbarBackgroundColor(module, contextProvider.get());
  }
}
