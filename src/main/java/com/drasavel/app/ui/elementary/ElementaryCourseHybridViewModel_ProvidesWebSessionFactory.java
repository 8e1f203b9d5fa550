package com.drasavel.app.ui.elementary;

import android.content.Context;

import com.drasavel.app.hybrid.websession.WebSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModel_ProvidesWebSessionFactory implements Factory<WebSession> {
  private final ElementaryCourseHybridViewModel viewModel;

  private final Provider<Context> contextProvider;

  public ElementaryCourseHybridViewModel_ProvidesWebSessionFactory(
      ElementaryCourseHybridViewModel viewModel, Provider<Context> contextProvider) {
    this.viewModel = viewModel;
    this.contextProvider = contextProvider;
  }

  public static ElementaryCourseHybridViewModel_ProvidesWebSessionFactory create(
      ElementaryCourseHybridViewModel viewModel, Provider<Context> contextProvider) {
    return new ElementaryCourseHybridViewModel_ProvidesWebSessionFactory(viewModel, contextProvider);
  }

  public static WebSession provideWebSession(ElementaryCourseHybridViewModel instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providesWebSession(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WebSession get() {
    return provideWebSession(viewModel, contextProvider.get());
  }
}
