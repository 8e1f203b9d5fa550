/*
 * Supplies the HybridPresenter that ElementaryCourseFragment injects, built by the module's
 * providePresenter from an interactor pulled off its provider. Because get() asks that provider
 * each time, resolving a presenter first resolves its interactor.
 */
package com.drasavel.app.ui.elementary;

import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.HybridPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModule_ProvidesHybridPresenterFactory implements Factory<HybridPresenter> {
  private final ElementaryCourseHybridViewModule viewModel;

  private final Provider<HybridInteractor> interactorProvider;

  public ElementaryCourseHybridViewModule_ProvidesHybridPresenterFactory(
      ElementaryCourseHybridViewModule viewModel, Provider<HybridInteractor> interactorProvider) {
    this.viewModel = viewModel;
    this.interactorProvider = interactorProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesHybridPresenterFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<HybridInteractor> interactorProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesHybridPresenterFactory(viewModel, interactorProvider);
  }

  public static HybridPresenter provideHybridPresenter(ElementaryCourseHybridViewModule instance,
      HybridInteractor interactor) {
    // A null presenter from the module throws a NullPointerException here rather than being
    // injected into the fragment.
    return Preconditions.checkNotNull(instance.providePresenter(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HybridPresenter get() {
    return provideHybridPresenter(viewModel, interactorProvider.get());
  }
}
