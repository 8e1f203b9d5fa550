/*
 * Builds a HybridViewRenderer on each get() by pulling one value from each of seven providers and
 * handing them, with the held ElementaryCourseHybridViewModule, to the module's
 * providesHybridViewRenderer. A null renderer becomes a NullPointerException. The static create
 * and provideHybridViewRenderer let callers build the factory, or call the module directly with
 * values already in hand.
 */
package com.drasavel.app.ui.elementary;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridView;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementaryCourseHybridViewModule_ProvidesHybridViewRendererFactory implements Factory<HybridViewRenderer> {
  /**
   * The module instance whose providesHybridViewRenderer builds every renderer this factory
   * returns.
   */
  private final ElementaryCourseHybridViewModule viewModel;

  private final Provider<HybridView> viewProvider;

  private final Provider<WebSession> sessionProvider;

  private final Provider<HybridPresenter> presenterProvider;

  private final Provider<ElementaryCourseNavHandler> navHandlerProvider;

  private final Provider<String> stringProvider;

  /**
   * Its value becomes firstInt, which reaches the module as the last argument, not the second to
   * last.
   */
  private final Provider<Integer> firstIntProvider;

  private final Provider<Integer> secondIntProvider;

  public ElementaryCourseHybridViewModule_ProvidesHybridViewRendererFactory(
      ElementaryCourseHybridViewModule viewModel, Provider<HybridView> viewProvider,
      Provider<WebSession> sessionProvider, Provider<HybridPresenter> presenterProvider,
      Provider<ElementaryCourseNavHandler> navHandlerProvider, Provider<String> stringProvider,
      Provider<Integer> firstIntProvider, Provider<Integer> secondIntProvider) {
    this.viewModel = viewModel;
    this.viewProvider = viewProvider;
    this.sessionProvider = sessionProvider;
    this.presenterProvider = presenterProvider;
    this.navHandlerProvider = navHandlerProvider;
    this.stringProvider = stringProvider;
    this.firstIntProvider = firstIntProvider;
    this.secondIntProvider = secondIntProvider;
  }

  public static ElementaryCourseHybridViewModule_ProvidesHybridViewRendererFactory create(
      ElementaryCourseHybridViewModule viewModel, Provider<HybridView> viewProvider,
      Provider<WebSession> sessionProvider, Provider<HybridPresenter> presenterProvider,
      Provider<ElementaryCourseNavHandler> navHandlerProvider, Provider<String> stringProvider,
      Provider<Integer> firstIntProvider, Provider<Integer> secondIntProvider) {
    return new ElementaryCourseHybridViewModule_ProvidesHybridViewRendererFactory(viewModel, viewProvider, sessionProvider, presenterProvider, navHandlerProvider, stringProvider, firstIntProvider, secondIntProvider);
  }

  public static HybridViewRenderer provideHybridViewRenderer(
      ElementaryCourseHybridViewModule instance, HybridView view, WebSession session,
      HybridPresenter presenter, ElementaryCourseNavHandler navHandler, String string, int firstInt,
      int secondInt) {
    // The module receives secondInt before firstInt, so its sixth parameter gets secondInt and its
    // seventh gets firstInt. A null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesHybridViewRenderer(view, session, presenter, navHandler, string, secondInt, firstInt), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HybridViewRenderer get() {
    // Each provider is queried once per call, in field order. The two Integer values are unboxed
    // to int here, so a null from either provider throws NullPointerException before the module is
    // reached.
    return provideHybridViewRenderer(viewModel, viewProvider.get(), sessionProvider.get(), presenterProvider.get(), navHandlerProvider.get(), stringProvider.get(), firstIntProvider.get(), secondIntProvider.get());
  }
}
