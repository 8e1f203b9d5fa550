package com.drasavel.app.ui.elementary;

import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.websession.WebSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModel_ProvidesHybridInteractorFactory implements Factory<HybridInteractor> {
  private final ElementaryCourseHybridViewModel viewModel;

  private final Provider<WebSession> sessionProvider;

  public ElementaryCourseHybridViewModel_ProvidesHybridInteractorFactory(
      ElementaryCourseHybridViewModel viewModel, Provider<WebSession> sessionProvider) {
    this.viewModel = viewModel;
    this.sessionProvider = sessionProvider;
  }

  public static ElementaryCourseHybridViewModel_ProvidesHybridInteractorFactory create(
      ElementaryCourseHybridViewModel viewModel, Provider<WebSession> sessionProvider) {
    return new ElementaryCourseHybridViewModel_ProvidesHybridInteractorFactory(viewModel, sessionProvider);
  }

  public static HybridInteractor provideHybridInteractor(ElementaryCourseHybridViewModel instance, WebSession session) {
    return Preconditions.checkNotNull(instance.createHybridInteractor(session), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HybridInteractor get() {
    return provideHybridInteractor(viewModel, sessionProvider.get());
  }
}
