/*
 * Supplies the snackbar text colour as an int from HybridPushModule, given a Context from the
 * provider, and boxes it to Integer in get(). It shares its Integer type with the background
 * colour binding.
 */
package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesSnackbarTextColorFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<Context> contextProvider;

  public HybridPushModule_ProvidesSnackbarTextColorFactory(HybridPushModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesSnackbarTextColorFactory create(HybridPushModule module,
      Provider<Context> contextProvider) {
    return new HybridPushModule_ProvidesSnackbarTextColorFactory(module, contextProvider);
  }

  public static int provideSnackbarTextColor(HybridPushModule instance, Context context) {
    // A primitive int return cannot be null, so unlike the factories that return objects, nothing
    // is checked here.
    return instance.providesSnackbarTextColor(context);
  }

  @Override
  public Integer get() {
    return provideSnackbarTextColor(module, contextProvider.get());
  }
}
