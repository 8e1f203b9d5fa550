package com.drasavel.app.ui.elementary;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModel_ProvidesSnackbarTextColorFactory implements Factory<Integer> {
  private final ElementaryCourseHybridViewModel viewModel;

  private final Provider<Context> contextProvider;

  public ElementaryCourseHybridViewModel_ProvidesSnackbarTextColorFactory(
      ElementaryCourseHybridViewModel viewModel, Provider<Context> contextProvider) {
    this.viewModel = viewModel;
    this.contextProvider = contextProvider;
  }

  public static ElementaryCourseHybridViewModel_ProvidesSnackbarTextColorFactory create(
      ElementaryCourseHybridViewModel viewModel, Provider<Context> contextProvider) {
    return new ElementaryCourseHybridViewModel_ProvidesSnackbarTextColorFactory(viewModel, contextProvider);
  }

  public static int provideSnackbarTextColor(ElementaryCourseHybridViewModel instance,
      Context context) {
    return instance.getButtonTextColor(context);
  }

  @Override
  public Integer get() {
    return provideSnackbarTextColor(viewModel, contextProvider.get());
  }
}
