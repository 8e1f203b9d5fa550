/*
 * Supplies the HybridInteractor by passing the WebSession from its provider to the module's
 * provideHybridInteractor, so the interactor is built around whatever session the graph resolves
 * at that moment. The presenter factory in turn takes its interactor through a Provider of this
 * binding.
 */
package com.drasavel.app.ui.elementary;

import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.websession.WebSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModule_ProvidesHybridInteractorFactory implements Factory<HybridInteractor> {
  private final ElementaryCourseHybridViewModule viewModel;

  /**
   * Resolved on each get(), so building an interactor first resolves a WebSession.
   */
  private final Provider<WebSession> sessionProvider;

  public ElementaryCourseHybridViewModule_ProvidesHybridInteractorFactory(
      ElementaryCourseHybridViewModule viewModel, Provider<WebSession> sessionProvider) {
    this.viewModel = viewModel;
    this.sessionProvider = sessionProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesHybridInteractorFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<WebSession> sessionProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesHybridInteractorFactory(viewModel, sessionProvider);
  }

  public static HybridInteractor provideHybridInteractor(ElementaryCourseHybridViewModule instance, WebSession session) {
    // A null interactor from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideHybridInteractor(session), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HybridInteractor get() {
    return provideHybridInteractor(viewModel, sessionProvider.get());
  }
}
