/*
 * Supplies the error title string by handing a Context to HybridPushModule. The string later
 * reaches the view renderer factory as its errorTitle argument.
 */
package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesErrorTitleFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<Context> contextProvider;

  public HybridPushModule_ProvidesErrorTitleFactory(HybridPushModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesErrorTitleFactory create(HybridPushModule module,
      Provider<Context> contextProvider) {
    return new HybridPushModule_ProvidesErrorTitleFactory(module, contextProvider);
  }

  public static String provideErrorTitle(HybridPushModule instance, Context context) {
    // A null title from the module throws NullPointerException here, so the renderer never
    // receives a null errorTitle through this path.
    return Preconditions.checkNotNullFromProvides(instance.providesErrorTitle(context));
  }

  @Override
  public String get() {
    return provideErrorTitle(module, contextProvider.get());
  }
}
