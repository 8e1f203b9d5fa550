/*
 * Builds the AssignmentFileChooserHelper binding from the module and a Context provider. Each
 * get() pulls a Context and calls provideFileChooserHelper anew, so any reuse of one helper
 * depends on the graph's scoping, not on this class.
 */
package com.drasavel.app.ui.elementary;

import android.content.Context;

import com.drasavel.app.hybrid.webview.AssignmentFileChooserHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModule_ProvidesAssignmentFileChooserHelperFactory implements Factory<AssignmentFileChooserHelper> {
  private final ElementaryCourseHybridViewModule viewModel;

  /**
   * Read lazily in get(), so the Context is resolved only when the helper is requested.
   */
  private final Provider<Context> contextProvider;

  public ElementaryCourseHybridViewModule_ProvidesAssignmentFileChooserHelperFactory(
      ElementaryCourseHybridViewModule viewModel, Provider<Context> contextProvider) {
    this.viewModel = viewModel;
    this.contextProvider = contextProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesAssignmentFileChooserHelperFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<Context> contextProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesAssignmentFileChooserHelperFactory(viewModel, contextProvider);
  }

  public static AssignmentFileChooserHelper provideAssignmentFileChooserHelper(
      ElementaryCourseHybridViewModule instance, Context context) {
    // A null helper from the module becomes a NullPointerException with Dagger's non-@Nullable
    // message, so consumers never receive null.
    return Preconditions.checkNotNull(instance.provideFileChooserHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AssignmentFileChooserHelper get() {
    return provideAssignmentFileChooserHelper(viewModel, contextProvider.get());
  }
}
