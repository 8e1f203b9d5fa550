/*
 * Supplies the snackbar background colour as an Integer. The factory takes a Context from its
 * provider and passes it to BadgesHybridViewModule.provideSnackbarBackgroundColor. get() delegates
 * to static provideInstance, and create is equivalent to the constructor.
 */
package com.drasavel.app.ui.profile.old;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory implements Factory<Integer> {
  private final BadgesHybridViewModule module;

  private final Provider<Context> contextProvider;

  public BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory(BadgesHybridViewModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(module, contextProvider);
  }

  public static BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory create(BadgesHybridViewModule module,
      Provider<Context> contextProvider) {
    return new BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory(module, contextProvider);
  }

  public static Integer provideInstance(BadgesHybridViewModule module,
      Provider<Context> contextProvider) {
    // The int returned by the proxy is autoboxed to Integer here. Because the value is a
    // primitive, there is no null check as there is for object-returning providers.
    return proxyProvidesSnackbarBackgroundColor(module, contextProvider.get());
  }

  public static int proxyProvidesSnackbarBackgroundColor(BadgesHybridViewModule instance,
      Context context) {
    return instance.provideSnackbarBackgroundColor(context);
  }
}
