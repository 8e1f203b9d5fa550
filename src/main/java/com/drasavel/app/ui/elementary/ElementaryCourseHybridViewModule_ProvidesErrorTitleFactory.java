/*
 * Supplies the String binding of the error title by calling the module's provideErrorTitle with a
 * Context taken from its provider on every get().
 */
package com.drasavel.app.ui.elementary;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModule_ProvidesErrorTitleFactory implements Factory<String> {
  private final ElementaryCourseHybridViewModule viewModel;

  private final Provider<Context> contextProvider;

  /**
   * Keeps only the module and the provider; no Context is resolved until get().
   */
  public ElementaryCourseHybridViewModule_ProvidesErrorTitleFactory(ElementaryCourseHybridViewModule viewModel,
      Provider<Context> contextProvider) {
    this.viewModel = viewModel;
    this.contextProvider = contextProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesErrorTitleFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<Context> contextProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesErrorTitleFactory(viewModel, contextProvider);
  }

  public static String provideErrorTitle(ElementaryCourseHybridViewModule instance, Context context) {
    // A null title throws a NullPointerException with Dagger's non-@Nullable message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideErrorTitle(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideErrorTitle(viewModel, contextProvider.get());
  }
}
