/*
 * Supplies the snackbar text color as a boxed Integer binding; the value is whatever the module's
 * provideButtonTextColor returns for the Context from its provider.
 */
package com.drasavel.app.ui.elementary;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModule_ProvidesSnackbarTextColorFactory implements Factory<Integer> {
  private final ElementaryCourseHybridViewModule viewModel;

  /**
   * Asked for a Context on each get(), never at construction.
   */
  private final Provider<Context> contextProvider;

  public ElementaryCourseHybridViewModule_ProvidesSnackbarTextColorFactory(
      ElementaryCourseHybridViewModule viewModel, Provider<Context> contextProvider) {
    this.viewModel = viewModel;
    this.contextProvider = contextProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesSnackbarTextColorFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<Context> contextProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesSnackbarTextColorFactory(viewModel, contextProvider);
  }

  public static int provideSnackbarTextColor(ElementaryCourseHybridViewModule instance,
      Context context) {
    // The int comes straight from provideButtonTextColor with no null check, since it is
    // primitive; get() boxes it.
    return instance.provideButtonTextColor(context);
  }

  @Override
  public Integer get() {
    return provideSnackbarTextColor(viewModel, contextProvider.get());
  }
}
