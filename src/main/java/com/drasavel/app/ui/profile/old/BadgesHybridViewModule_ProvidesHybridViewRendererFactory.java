package com.drasavel.app.ui.profile.old;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridView;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.renderer.NavigationHandler;
import com.drasavel.app.hybrid.websession.WebSession;

import e.a.c_2;
import e.a.e_2;

import h.a.a_2;

public final class BadgesHybridViewModule_ProvidesHybridViewRendererFactory implements c_2<HybridViewRenderer> {
  private final BadgesHybridViewModule module;

  private final a_2<HybridView> hybridView;

  private final a_2<WebSession> webSession;

  private final a_2<HybridPresenter> hybridPresenter;

  private final a_2<NavigationHandler> navigationHandler;

  private final a_2<String> name;

  private final a_2<Integer> count;

  private final a_2<Integer> index;

  public BadgesHybridViewModule_ProvidesHybridViewRendererFactory(BadgesHybridViewModule module,
      a_2<HybridView> hybridView, a_2<WebSession> webSession,
      a_2<HybridPresenter> hybridPresenter, a_2<NavigationHandler> navigationHandler,
      a_2<String> name, a_2<Integer> count, a_2<Integer> index) {
    this.module = module;
    this.hybridView = hybridView;
    this.webSession = webSession;
    this.hybridPresenter = hybridPresenter;
    this.navigationHandler = navigationHandler;
    this.name = name;
    this.count = count;
    this.index = index;
  }

  @Override
  public HybridViewRenderer get() {
    return provideInstance(module, hybridView, webSession, hybridPresenter, navigationHandler, name, count, index);
  }

  public static BadgesHybridViewModule_ProvidesHybridViewRendererFactory create(BadgesHybridViewModule module,
      a_2<HybridView> hybridView, a_2<WebSession> webSession,
      a_2<HybridPresenter> hybridPresenter, a_2<NavigationHandler> navigationHandler,
      a_2<String> name, a_2<Integer> count, a_2<Integer> index) {
    return new BadgesHybridViewModule_ProvidesHybridViewRendererFactory(module, hybridView, webSession, hybridPresenter, navigationHandler, name, count, index);
  }

  public static HybridViewRenderer provideInstance(BadgesHybridViewModule module,
      a_2<HybridView> hybridView, a_2<WebSession> webSession,
      a_2<HybridPresenter> hybridPresenter, a_2<NavigationHandler> navigationHandler,
      a_2<String> name, a_2<Integer> count, a_2<Integer> index) {
    return proxyProvidesHybridViewRenderer(module, hybridView.get(), webSession.get(), hybridPresenter.get(), navigationHandler.get(), name.get(), count.get().intValue(), index.get().intValue());
  }

  public static HybridViewRenderer proxyProvidesHybridViewRenderer(
      BadgesHybridViewModule instance, HybridView hybridView, WebSession webSession,
      HybridPresenter hybridPresenter, NavigationHandler navigationHandler, String name,
      int count, int index) {
    return e_2.a(instance.provideHybridViewRenderer(hybridView, webSession, hybridPresenter, navigationHandler, name, count, index), "Cannot return null from a non-@Nullable @Provides method");
  }
}
