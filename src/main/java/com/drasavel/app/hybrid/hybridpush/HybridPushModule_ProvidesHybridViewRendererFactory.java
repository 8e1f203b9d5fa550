/*
 * Assembles the HybridViewRenderer from seven inputs: the view, the web session, the presenter,
 * the navigation handler, the error title and two snackbar colours. Each input arrives through its
 * own provider and is resolved only inside get(), in the order the constructor lists them. All
 * seven are then passed to HybridPushModule, and the result is null-checked. The view, presenter
 * and session built by the other factories in this package meet here in one object.
 */
package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridView;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;
import com.drasavel.app.ui.elementary.ElementaryCourseNavHandler;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesHybridViewRendererFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<HybridView> viewProvider;

  private final Provider<WebSession> sessionProvider;

  private final Provider<HybridPresenter> presenterProvider;

  private final Provider<ElementaryCourseNavHandler> navHandlerProvider;

  private final Provider<String> errorTitleProvider;

  /**
   * The two colour providers yield boxed Integers. get() unboxes them into the int parameters of
   * provideHybridViewRenderer, so a null colour would throw NullPointerException at that call.
   */
  private final Provider<Integer> snackbarBackgroundColorProvider;

  private final Provider<Integer> snackbarTextColorProvider;

  public HybridPushModule_ProvidesHybridViewRendererFactory(HybridPushModule module,
      Provider<HybridView> viewProvider, Provider<WebSession> sessionProvider,
      Provider<HybridPresenter> presenterProvider, Provider<ElementaryCourseNavHandler> navHandlerProvider,
      Provider<String> errorTitleProvider, Provider<Integer> snackbarBackgroundColorProvider,
      Provider<Integer> snackbarTextColorProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.sessionProvider = sessionProvider;
    this.presenterProvider = presenterProvider;
    this.navHandlerProvider = navHandlerProvider;
    this.errorTitleProvider = errorTitleProvider;
    this.snackbarBackgroundColorProvider = snackbarBackgroundColorProvider;
    this.snackbarTextColorProvider = snackbarTextColorProvider;
  }

  /**
   * The argument order must match the constructor exactly. The two colour providers share a type,
   * so swapping background and text would still compile without any error.
   */
  public static HybridPushModule_ProvidesHybridViewRendererFactory create(HybridPushModule module,
      Provider<HybridView> viewProvider, Provider<WebSession> sessionProvider,
      Provider<HybridPresenter> presenterProvider, Provider<ElementaryCourseNavHandler> navHandlerProvider,
      Provider<String> errorTitleProvider, Provider<Integer> snackbarBackgroundColorProvider,
      Provider<Integer> snackbarTextColorProvider) {
    return new HybridPushModule_ProvidesHybridViewRendererFactory(module, viewProvider, sessionProvider, presenterProvider, navHandlerProvider, errorTitleProvider, snackbarBackgroundColorProvider, snackbarTextColorProvider);
  }

  public static HybridViewRenderer provideHybridViewRenderer(HybridPushModule instance,
      HybridView view, WebSession session, HybridPresenter presenter,
      ElementaryCourseNavHandler navHandler, String errorTitle, int snackbarBackgroundColor,
      int snackbarTextColor) {
    return Preconditions.checkNotNullFromProvides(instance.providesHybridViewRenderer(view, session, presenter, navHandler, errorTitle, snackbarBackgroundColor, snackbarTextColor));
  }

  @Override
  public HybridViewRenderer get() {
    // Resolves every dependency afresh on each call. Repeated get() calls can therefore build
    // renderers around different sessions or presenters, unless those providers are scoped.
    return provideHybridViewRenderer(module, viewProvider.get(), sessionProvider.get(), presenterProvider.get(), navHandlerProvider.get(), errorTitleProvider.get(), snackbarBackgroundColorProvider.get(), snackbarTextColorProvider.get());
  }
}
