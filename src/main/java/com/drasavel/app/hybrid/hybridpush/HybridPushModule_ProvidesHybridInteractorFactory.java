/*
 * Builds the HybridInteractor from a WebSession obtained through the injected provider, then
 * checks that the result is non-null. This factory sits in the middle of a chain: the WebSession
 * feeds the interactor, and the interactor feeds the presenter factory.
 */
package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.websession.WebSession;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesHybridInteractorFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<WebSession> sessionProvider;

  public HybridPushModule_ProvidesHybridInteractorFactory(HybridPushModule module,
      Provider<WebSession> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  public static HybridPushModule_ProvidesHybridInteractorFactory create(HybridPushModule module,
      Provider<WebSession> sessionProvider) {
    return new HybridPushModule_ProvidesHybridInteractorFactory(module, sessionProvider);
  }

  public static HybridInteractor provideHybridInteractor(HybridPushModule instance,
      WebSession session) {
    return Preconditions.checkNotNullFromProvides(instance.providesHybridInteractor(session));
  }

  @Override
  public HybridInteractor get() {
    // Resolves the WebSession only when get() runs, so the session is not requested until an
    // interactor is needed.
    return provideHybridInteractor(module, sessionProvider.get());
  }
}
