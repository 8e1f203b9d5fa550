/*
 * Builds a HybridViewRenderer for dependency injection from a view, a web session, a presenter, a
 * navigation handler, a name string and two integers, each taken from its own Provider and passed
 * to BadgesHybridViewModule.provideHybridViewRenderer. The call path is get(), then static
 * provideInstance, which resolves every provider and unboxes the integers, then
 * proxyProvidesHybridViewRenderer, which calls the module. The static create method is equivalent
 * to the constructor. The class holds only final references and caches nothing.
 */
package com.drasavel.app.ui.profile.old;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridView;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.renderer.NavigationHandler;
import com.drasavel.app.hybrid.websession.WebSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BadgesHybridViewModule_ProvidesHybridViewRendererFactory implements Factory<HybridViewRenderer> {
  private final BadgesHybridViewModule module;

  private final Provider<HybridView> hybridView;

  private final Provider<WebSession> webSession;

  private final Provider<HybridPresenter> hybridPresenter;

  private final Provider<NavigationHandler> navigationHandler;

  private final Provider<String> name;

  private final Provider<Integer> count;

  private final Provider<Integer> index;

  public BadgesHybridViewModule_ProvidesHybridViewRendererFactory(BadgesHybridViewModule module,
      Provider<HybridView> hybridView, Provider<WebSession> webSession,
      Provider<HybridPresenter> hybridPresenter, Provider<NavigationHandler> navigationHandler,
      Provider<String> name, Provider<Integer> count, Provider<Integer> index) {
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
    // Each call resolves all seven providers again and asks the module for a new renderer, so any
    // reuse of a renderer is decided by the providers or the module, not here.
    return provideInstance(module, hybridView, webSession, hybridPresenter, navigationHandler, name, count, index);
  }

  public static BadgesHybridViewModule_ProvidesHybridViewRendererFactory create(BadgesHybridViewModule module,
      Provider<HybridView> hybridView, Provider<WebSession> webSession,
      Provider<HybridPresenter> hybridPresenter, Provider<NavigationHandler> navigationHandler,
      Provider<String> name, Provider<Integer> count, Provider<Integer> index) {
    return new BadgesHybridViewModule_ProvidesHybridViewRendererFactory(module, hybridView, webSession, hybridPresenter, navigationHandler, name, count, index);
  }

  public static HybridViewRenderer provideInstance(BadgesHybridViewModule module,
      Provider<HybridView> hybridView, Provider<WebSession> webSession,
      Provider<HybridPresenter> hybridPresenter, Provider<NavigationHandler> navigationHandler,
      Provider<String> name, Provider<Integer> count, Provider<Integer> index) {
    // The providers are called in argument order. The two Integer values are unboxed before the
    // module is reached, so a provider that yields null for count or index throws
    // NullPointerException here.
    return proxyProvidesHybridViewRenderer(module, hybridView.get(), webSession.get(), hybridPresenter.get(), navigationHandler.get(), name.get(), count.get().intValue(), index.get().intValue());
  }

  public static HybridViewRenderer proxyProvidesHybridViewRenderer(
      BadgesHybridViewModule instance, HybridView hybridView, WebSession webSession,
      HybridPresenter hybridPresenter, NavigationHandler navigationHandler, String name,
      int count, int index) {
    // Dagger's Preconditions.checkNotNull throws NullPointerException with this message when the
    // module returns null, so callers never receive a null renderer.
    return Preconditions.checkNotNull(instance.provideHybridViewRenderer(hybridView, webSession, hybridPresenter, navigationHandler, name, count, index), "Cannot return null from a non-@Nullable @Provides method");
  }
}
