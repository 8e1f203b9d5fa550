/*
 * Supplies the HybridWebChromeClient that the fragment installs on its web session, built by the
 * module's provideWebChromeClient around an AssignmentFileChooserHelper from its provider. That
 * helper binding calls the module again with a fresh Context lookup on each resolution, unless the
 * graph scopes it.
 */
package com.drasavel.app.ui.elementary;

import com.drasavel.app.hybrid.webview.AssignmentFileChooserHelper;
import com.drasavel.app.hybrid.webview.HybridWebChromeClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModule_ProvidesHybridWebChromeClientFactory implements Factory<HybridWebChromeClient> {
  private final ElementaryCourseHybridViewModule viewModel;

  private final Provider<AssignmentFileChooserHelper> helperProvider;

  public ElementaryCourseHybridViewModule_ProvidesHybridWebChromeClientFactory(
      ElementaryCourseHybridViewModule viewModel, Provider<AssignmentFileChooserHelper> helperProvider) {
    this.viewModel = viewModel;
    this.helperProvider = helperProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesHybridWebChromeClientFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<AssignmentFileChooserHelper> helperProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesHybridWebChromeClientFactory(viewModel, helperProvider);
  }

  public static HybridWebChromeClient provideHybridWebChromeClient(
      ElementaryCourseHybridViewModule instance, AssignmentFileChooserHelper helper) {
    // Null from the module becomes a NullPointerException with Dagger's non-@Nullable message.
    return Preconditions.checkNotNull(instance.provideWebChromeClient(helper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HybridWebChromeClient get() {
    return provideHybridWebChromeClient(viewModel, helperProvider.get());
  }
}
