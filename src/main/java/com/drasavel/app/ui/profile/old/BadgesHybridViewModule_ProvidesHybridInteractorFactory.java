/*
 * Creates a HybridInteractor on demand: get takes a WebSession from its provider and passes it to
 * BadgesHybridViewModule.provideHybridInteractor, which wraps the session in a new interactor.
 * Nothing is cached, so each get builds a separate interactor around whatever session the provider
 * returns. A null result is rejected with a NullPointerException that carries the given message.
 * create and the static helpers let callers use the factory without holding an instance.
 */
package com.drasavel.app.ui.profile.old;

import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.websession.WebSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BadgesHybridViewModule_ProvidesHybridInteractorFactory implements Factory<HybridInteractor> {
  private final BadgesHybridViewModule module;

  private final Provider<WebSession> webSessionProvider;

  public BadgesHybridViewModule_ProvidesHybridInteractorFactory(BadgesHybridViewModule module,
      Provider<WebSession> webSessionProvider) {
    this.module = module;
    this.webSessionProvider = webSessionProvider;
  }

  @Override
  public HybridInteractor get() {
    return provideInstance(module, webSessionProvider);
  }

  public static BadgesHybridViewModule_ProvidesHybridInteractorFactory create(
      BadgesHybridViewModule module, Provider<WebSession> webSessionProvider) {
    return new BadgesHybridViewModule_ProvidesHybridInteractorFactory(module, webSessionProvider);
  }

  public static HybridInteractor provideInstance(BadgesHybridViewModule module,
      Provider<WebSession> webSessionProvider) {
    return provideHybridInteractor(module, webSessionProvider.get());
  }

  public static HybridInteractor provideHybridInteractor(BadgesHybridViewModule instance,
      WebSession webSession) {
    return Preconditions.checkNotNull(instance.provideHybridInteractor(webSession), "Cannot return null from a non-@Nullable @Provides method");
  }
}
