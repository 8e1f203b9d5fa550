/*
 * Dagger members injector that fills the four injectable fields of BadgesFragment from providers.
 * injectMembers asks each provider for one value per call, in the order web session, layout
 * container, presenter, view renderer. The static inject methods each set a single field directly,
 * so callers can inject one dependency without the others. Whether a provider hands out a new or a
 * shared instance is decided by the provider, not here.
 */
package com.drasavel.app.ui.profile;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.android.extensions.LayoutContainer;

public final class BadgesFragment_MembersInjector implements MembersInjector<BadgesFragment> {
    private final Provider<WebSession> webSessionProvider;
    private final Provider<LayoutContainer> layoutContainerProvider;
    private final Provider<HybridPresenter> presenterProvider;
    private final Provider<HybridViewRenderer> viewRendererProvider;

    public BadgesFragment_MembersInjector(Provider<WebSession> webSessionProvider,
            Provider<LayoutContainer> layoutContainerProvider, Provider<HybridPresenter> presenterProvider,
            Provider<HybridViewRenderer> viewRendererProvider) {
        this.webSessionProvider = webSessionProvider;
        this.layoutContainerProvider = layoutContainerProvider;
        this.presenterProvider = presenterProvider;
        this.viewRendererProvider = viewRendererProvider;
    }

    @Override
    public void injectMembers(BadgesFragment instance) {
        injectWebSession(instance, webSessionProvider.get());
        injectLayoutContainer(instance, layoutContainerProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectViewRenderer(instance, viewRendererProvider.get());
    }

    public static void injectWebSession(BadgesFragment badgesFragment, WebSession webSession) {
        badgesFragment.webSession = webSession;
    }

    public static void injectLayoutContainer(BadgesFragment badgesFragment, LayoutContainer layoutContainer) {
        badgesFragment.layoutContainer = layoutContainer;
    }

    public static void injectPresenter(BadgesFragment badgesFragment, HybridPresenter presenter) {
        badgesFragment.presenter = presenter;
    }

    public static void injectViewRenderer(BadgesFragment badgesFragment, HybridViewRenderer viewRenderer) {
        badgesFragment.viewRenderer = viewRenderer;
    }
}
