package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridView;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;
import com.drasavel.app.ui.elementary.ElementaryCourseNavHandler;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesHybridViewRendererFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<HybridView> viewProvider;

  private final a_2<WebSession> sessionProvider;

  private final a_2<HybridPresenter> presenterProvider;

  private final a_2<ElementaryCourseNavHandler> navHandlerProvider;

  private final a_2<String> errorTitleProvider;

  private final a_2<Integer> snackbarBackgroundColorProvider;

  private final a_2<Integer> snackbarTextColorProvider;

  public HybridPushModule_ProvidesHybridViewRendererFactory(HybridPushModule module,
      a_2<HybridView> viewProvider, a_2<WebSession> sessionProvider,
      a_2<HybridPresenter> presenterProvider, a_2<ElementaryCourseNavHandler> navHandlerProvider,
      a_2<String> errorTitleProvider, a_2<Integer> snackbarBackgroundColorProvider,
      a_2<Integer> snackbarTextColorProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.sessionProvider = sessionProvider;
    this.presenterProvider = presenterProvider;
    this.navHandlerProvider = navHandlerProvider;
    this.errorTitleProvider = errorTitleProvider;
    this.snackbarBackgroundColorProvider = snackbarBackgroundColorProvider;
    this.snackbarTextColorProvider = snackbarTextColorProvider;
  }

  public static HybridPushModule_ProvidesHybridViewRendererFactory create(HybridPushModule module,
      a_2<HybridView> viewProvider, a_2<WebSession> sessionProvider,
      a_2<HybridPresenter> presenterProvider, a_2<ElementaryCourseNavHandler> navHandlerProvider,
      a_2<String> errorTitleProvider, a_2<Integer> snackbarBackgroundColorProvider,
      a_2<Integer> snackbarTextColorProvider) {
    return new HybridPushModule_ProvidesHybridViewRendererFactory(module, viewProvider, sessionProvider, presenterProvider, navHandlerProvider, errorTitleProvider, snackbarBackgroundColorProvider, snackbarTextColorProvider);
  }

  public static HybridViewRenderer provideHybridViewRenderer(HybridPushModule instance,
      HybridView view, WebSession session, HybridPresenter presenter,
      ElementaryCourseNavHandler navHandler, String errorTitle, int snackbarBackgroundColor,
      int snackbarTextColor) {
    return b_2.c(instance.providesHybridViewRenderer(view, session, presenter, navHandler, errorTitle, snackbarBackgroundColor, snackbarTextColor));
  }

  @Override
  public HybridViewRenderer get() {
    return provideHybridViewRenderer(module, viewProvider.get(), sessionProvider.get(), presenterProvider.get(), navHandlerProvider.get(), errorTitleProvider.get(), snackbarBackgroundColorProvider.get(), snackbarTextColorProvider.get());
  }
}
