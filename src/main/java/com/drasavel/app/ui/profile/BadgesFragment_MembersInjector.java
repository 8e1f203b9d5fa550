package com.drasavel.app.ui.profile;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;

import e.b_2;

import k.a.a.a_2;

public final class BadgesFragment_MembersInjector implements b_2<BadgesFragment> {
    public static void injectWebSession(BadgesFragment badgesFragment, WebSession webSession) {
        badgesFragment.webSession = webSession;
    }

    public static void injectLayoutContainer(BadgesFragment badgesFragment, a_2 layoutContainer) {
        badgesFragment.layoutContainer = layoutContainer;
    }

    public static void injectPresenter(BadgesFragment badgesFragment, HybridPresenter presenter) {
        badgesFragment.presenter = presenter;
    }

    public static void injectViewRenderer(BadgesFragment badgesFragment, HybridViewRenderer viewRenderer) {
        badgesFragment.viewRenderer = viewRenderer;
    }
}
