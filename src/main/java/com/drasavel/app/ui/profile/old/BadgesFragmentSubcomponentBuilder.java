/*
 * Builds the dependency graph for a BadgesFragment. seedInstance must supply the fragment before
 * build, which fills in a default module and fails if the fragment is missing. The subcomponent
 * wires the module's factories once, in its constructor, around one WebSession and a scoped
 * presenter and renderer. inject then hands those providers to BadgesFragment_MembersInjector,
 * which fills the fragment's fields.
 */
package com.drasavel.app.ui.profile.old;

import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;
import com.drasavel.app.ui.profile.BadgesFragment;
import com.drasavel.app.ui.profile.BadgesFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The badges page's subcomponent (what the dagger-android graph builds for BadgesFragment): BadgesHybridViewModule's
 * factories wired together, with one web session for the fragment, its presenter and its renderer.
 */
public final class BadgesFragmentSubcomponentBuilder
        extends BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release.BadgesFragmentSubcomponent.Builder {
    private BadgesHybridViewModule module;
    private BadgesFragment fragment;

    @Override
    public void seedInstance(BadgesFragment fragment) {
        // A null fragment is rejected here, at seeding, rather than later inside the graph.
        this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release.BadgesFragmentSubcomponent build() {
        // A module set on the builder is kept; otherwise a fresh BadgesHybridViewModule is used.
        if (module == null) {
            this.module = new BadgesHybridViewModule();
        }
        // Throws if seedInstance was never called, since the factories below need the fragment.
        Preconditions.checkBuilderRequirement(fragment, BadgesFragment.class);
        return new BadgesFragmentSubcomponentImpl(this);
    }

    private static final class BadgesFragmentSubcomponentImpl
            implements BadgesFragmentModule_ContributeBadgesFragment$drasavelApp_release.BadgesFragmentSubcomponent {
        private final Provider<WebSession> webSessionProvider;
        private final BadgesHybridViewModule_ProvideLayoutContainerFactory layoutContainer;
        private final Provider<HybridPresenter> presenterProvider;
        private final Provider<HybridViewRenderer> rendererProvider;

        private BadgesFragmentSubcomponentImpl(BadgesFragmentSubcomponentBuilder builder) {
            Provider<BadgesFragment> badgesFragmentProvider = InstanceFactory.create(builder.fragment);
            // One WebSession per subcomponent. InstanceFactory returns this same object on every
            // get, so the fragment, the interactor and the renderer all share it.
            this.webSessionProvider = InstanceFactory.create(new WebSession());
            BadgesHybridViewModule_ProvidesContextFactory context =
                    BadgesHybridViewModule_ProvidesContextFactory.create(builder.module, badgesFragmentProvider);
            // Unscoped, unlike the presenter and renderer: each get asks the module again.
            this.layoutContainer =
                    BadgesHybridViewModule_ProvideLayoutContainerFactory.create(builder.module, badgesFragmentProvider);
            // DoubleCheck caches the first presenter made, so the renderer and the fragment
            // receive the same one.
            this.presenterProvider = DoubleCheck.provider(
                    BadgesHybridViewModule_ProvidesHybridPresenterFactory.create(builder.module, badgesFragmentProvider,
                            BadgesHybridViewModule_ProvidesHybridInteractorFactory.create(builder.module, webSessionProvider)));
            // Also cached by DoubleCheck and built lazily on the first get. It pulls the shared
            // web session and presenter, plus the view, navigation handler, error title and
            // snackbar colours, from the module.
            this.rendererProvider = DoubleCheck.provider(
                    BadgesHybridViewModule_ProvidesHybridViewRendererFactory.create(
                            builder.module,
                            BadgesHybridViewModule_ProvidesHybridViewFactory.create(builder.module, layoutContainer),
                            webSessionProvider,
                            presenterProvider,
                            BadgesHybridViewModule_ProvidesNavigationHandlerFactory.create(builder.module),
                            BadgesHybridViewModule_ProvidesErrorTitleFactory.create(builder.module, context),
                            BadgesHybridViewModule_ProvidesSnackbarTextColorFactory.create(builder.module, context),
                            BadgesHybridViewModule_ProvidesSnackbarBackgroundColorFactory.create(builder.module, context)));
        }

        @Override
        public void inject(BadgesFragment instance) {
            // A new members injector is made on each call, but it reads the same providers, so
            // repeated injection gives the same session, presenter and renderer.
            new BadgesFragment_MembersInjector(webSessionProvider, layoutContainer, presenterProvider, rendererProvider)
                    .injectMembers(instance);
        }
    }
}
