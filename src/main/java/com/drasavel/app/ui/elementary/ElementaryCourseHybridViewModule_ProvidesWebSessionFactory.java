/*
 * Supplies the WebSession binding that the fragment injects and the interactor factory consumes,
 * built by the module's provideWebSession with a Context from its provider.
 */
package com.drasavel.app.ui.elementary;

import android.content.Context;

import com.drasavel.app.hybrid.websession.WebSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModule_ProvidesWebSessionFactory implements Factory<WebSession> {
  private final ElementaryCourseHybridViewModule viewModel;

  private final Provider<Context> contextProvider;

  public ElementaryCourseHybridViewModule_ProvidesWebSessionFactory(
      ElementaryCourseHybridViewModule viewModel, Provider<Context> contextProvider) {
    this.viewModel = viewModel;
    this.contextProvider = contextProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesWebSessionFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<Context> contextProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesWebSessionFactory(viewModel, contextProvider);
  }

  public static WebSession provideWebSession(ElementaryCourseHybridViewModule instance,
      Context context) {
    // A null session throws a NullPointerException carrying Dagger's non-@Nullable message rather
    // than being injected.
    return Preconditions.checkNotNull(instance.provideWebSession(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WebSession get() {
    // Each call builds through the module again; whether the fragment and the interactor share one
    // session depends on the graph's scoping, not on this factory.
    return provideWebSession(viewModel, contextProvider.get());
  }
}
