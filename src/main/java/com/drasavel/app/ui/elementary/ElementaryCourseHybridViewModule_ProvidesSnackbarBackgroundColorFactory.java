/*
 * Supplies the snackbar background color as a boxed Integer binding, from the module's
 * provideSnackbarBackgroundColor with a Context read on each get().
 */
package com.drasavel.app.ui.elementary;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModule_ProvidesSnackbarBackgroundColorFactory implements Factory<Integer> {
  private final ElementaryCourseHybridViewModule viewModel;

  /**
   * Resolved per get(), so a Context is only needed when the color is requested.
   */
  private final Provider<Context> contextProvider;

  public ElementaryCourseHybridViewModule_ProvidesSnackbarBackgroundColorFactory(
      ElementaryCourseHybridViewModule viewModel, Provider<Context> contextProvider) {
    this.viewModel = viewModel;
    this.contextProvider = contextProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesSnackbarBackgroundColorFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<Context> contextProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesSnackbarBackgroundColorFactory(viewModel, contextProvider);
  }

  /**
   * Returns a primitive int, so unlike the object bindings there is no null check; get() boxes it
   * into an Integer.
   */
  public static int provideSnackbarBackgroundColor(ElementaryCourseHybridViewModule instance,
      Context context) {
    return instance.provideSnackbarBackgroundColor(context);
  }

  @Override
  public Integer get() {
    return provideSnackbarBackgroundColor(viewModel, contextProvider.get());
  }
}
