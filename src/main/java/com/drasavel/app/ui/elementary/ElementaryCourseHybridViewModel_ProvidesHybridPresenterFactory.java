package com.drasavel.app.ui.elementary;

import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.HybridPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModel_ProvidesHybridPresenterFactory implements Factory<HybridPresenter> {
  private final ElementaryCourseHybridViewModel viewModel;

  private final Provider<HybridInteractor> interactorProvider;

  public ElementaryCourseHybridViewModel_ProvidesHybridPresenterFactory(
      ElementaryCourseHybridViewModel viewModel, Provider<HybridInteractor> interactorProvider) {
    this.viewModel = viewModel;
    this.interactorProvider = interactorProvider;
  }

  public static ElementaryCourseHybridViewModel_ProvidesHybridPresenterFactory create(
      ElementaryCourseHybridViewModel viewModel, Provider<HybridInteractor> interactorProvider) {
    return new ElementaryCourseHybridViewModel_ProvidesHybridPresenterFactory(viewModel, interactorProvider);
  }

  public static HybridPresenter provideHybridPresenter(ElementaryCourseHybridViewModel instance,
      HybridInteractor interactor) {
    return Preconditions.checkNotNull(instance.providesHybridPresenter(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HybridPresenter get() {
    return provideHybridPresenter(viewModel, interactorProvider.get());
  }
}
