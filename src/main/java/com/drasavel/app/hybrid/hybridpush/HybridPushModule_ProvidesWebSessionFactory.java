/*
 * Creates the WebSession from a Context via HybridPushModule and rejects a null result. The
 * session is consumed by the activity's webSession field, the interactor factory and the renderer
 * factory.
 */
package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import com.drasavel.app.hybrid.websession.WebSession;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesWebSessionFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<Context> contextProvider;

  public HybridPushModule_ProvidesWebSessionFactory(HybridPushModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesWebSessionFactory create(HybridPushModule module,
      Provider<Context> contextProvider) {
    return new HybridPushModule_ProvidesWebSessionFactory(module, contextProvider);
  }

  public static WebSession provideWebSession(HybridPushModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesWebSession(context));
  }

  @Override
  public WebSession get() {
    // Each call asks the module again, so sharing one session across those consumers relies on
    // scoping applied outside this factory.
    return provideWebSession(module, contextProvider.get());
  }
}
