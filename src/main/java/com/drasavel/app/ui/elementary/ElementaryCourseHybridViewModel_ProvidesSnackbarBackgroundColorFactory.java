package com.drasavel.app.ui.elementary;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModel_ProvidesSnackbarBackgroundColorFactory implements Factory<Integer> {
  private final ElementaryCourseHybridViewModel viewModel;

  private final Provider<Context> contextProvider;

  public ElementaryCourseHybridViewModel_ProvidesSnackbarBackgroundColorFactory(
      ElementaryCourseHybridViewModel viewModel, Provider<Context> contextProvider) {
    this.viewModel = viewModel;
    this.contextProvider = contextProvider;
  }

  public static ElementaryCourseHybridViewModel_ProvidesSnackbarBackgroundColorFactory create(
      ElementaryCourseHybridViewModel viewModel, Provider<Context> contextProvider) {
    return new ElementaryCourseHybridViewModel_ProvidesSnackbarBackgroundColorFactory(viewModel, contextProvider);
  }

  public static int provideSnackbarBackgroundColor(ElementaryCourseHybridViewModel instance,
      Context context) {
    return instance.getSnackbarBackgroundColor(context);
  }

  @Override
  public Integer get() {
    return provideSnackbarBackgroundColor(viewModel, contextProvider.get());
  }
}
