package com.drasavel.app.ui.profile;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;

import dagger.MembersInjector;

import kotlinx.android.extensions.LayoutContainer;

public final class BadgesFragment_MembersInjector implements MembersInjector<BadgesFragment> {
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
