package com.drasavel.app.ui.elementary;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModel_ProvidesErrorTitleFactory implements Factory<String> {
  private final ElementaryCourseHybridViewModel viewModel;

  private final Provider<Context> contextProvider;

  public ElementaryCourseHybridViewModel_ProvidesErrorTitleFactory(ElementaryCourseHybridViewModel viewModel,
      Provider<Context> contextProvider) {
    this.viewModel = viewModel;
    this.contextProvider = contextProvider;
  }

  public static ElementaryCourseHybridViewModel_ProvidesErrorTitleFactory create(
      ElementaryCourseHybridViewModel viewModel, Provider<Context> contextProvider) {
    return new ElementaryCourseHybridViewModel_ProvidesErrorTitleFactory(viewModel, contextProvider);
  }

  public static String provideErrorTitle(ElementaryCourseHybridViewModel instance, Context context) {
    return Preconditions.checkNotNull(instance.getErrorToolbarTitle(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideErrorTitle(viewModel, contextProvider.get());
  }
}
