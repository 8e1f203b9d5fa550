/*
 * Supplies the objects a BadgesFragment needs to show the user's badges web page. These are the
 * context, two colours and an error title from resources, a navigation handler, an interactor
 * around the WebSession, a presenter pointed at the user's badges URL, a HybridView built from the
 * fragment's layout, and a renderer that combines them. Factory classes beside this one call these
 * methods with the values each one declares. The fragment must be attached before provideContext
 * runs, and its layout must exist before provideHybridView runs. The presenter and the renderer
 * are marked fragment-scoped.
 */
package com.drasavel.app.ui.profile.old;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.drasavel.app.R;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.dagger.FragmentScope;
import com.drasavel.app.hybrid.ConsumableStates;
import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.HybridViewModel;
import com.drasavel.app.hybrid.UpdateCookieDirective;
import com.drasavel.app.hybrid.renderer.HybridView;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.renderer.NavigationHandler;
import com.drasavel.app.hybrid.websession.WebSession;
import com.drasavel.app.ui.profile.BadgesFragment;
import com.drasavel.app.ui.widget.WebViewAwareSwipeRefreshLayout;

import kotlinx.android.extensions.LayoutContainer;

import pl.droidsonroids.gif.GifImageView;

public final class BadgesHybridViewModule {

    public final Context provideContext(BadgesFragment fragment) {
        // Fragment.getContext returns null while the fragment is detached; throwing here keeps a
        // null context away from the resource lookups that take it.
        Context context = fragment.getContext();
        if (context != null) {
            return context;
        }
        throw new NullPointerException();
    }

    public final int provideButtonTextColor(Context context) {
        // ContextCompat resolves the colour resource in a way that works across API levels.
        return ContextCompat.getColor(context, R.color.hybrid_button_text);
    }

    public final String provideErrorTitle(Context context) {
        return context.getString(R.string.hybrid_error_state_toolbar_title);
    }

    public final NavigationHandler provideNavigationHandler() {
        // A new handler is built on every call.
        return new FragmentNavigationHandler();
    }

    public final int provideSnackbarBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.hybrid_snackbar_background);
    }

    public final HybridInteractor provideHybridInteractor(WebSession webSession) {
        return new HybridInteractor(webSession);
    }

    @FragmentScope
    public final HybridPresenter provideHybridPresenter(BadgesFragment fragment, HybridInteractor hybridInteractor) {
        // The interactor passed in is the one built around the WebSession.
        HybridPresenter hybridPresenter = new HybridPresenter(hybridInteractor);
        // The view model starts from a cookie-update directive for the server's base URL plus
        // /mobile/user/<id>/badges; a base B and user id 42 give B/mobile/user/42/badges.
        hybridPresenter.setViewModel(new HybridViewModel(new ConsumableStates(new UpdateCookieDirective(ServerConfig.Companion.getInstance().getBaseUrl() + "/mobile/user/" + fragment.getUserId() + "/badges"))));
        return hybridPresenter;
    }

    @FragmentScope
    public final HybridViewRenderer provideHybridViewRenderer(HybridView hybridView,
                                                              WebSession webSession,
                                                              @FragmentScope HybridPresenter hybridPresenter,
                                                              NavigationHandler navigationHandler,
                                                              String errorTitle, int buttonTextColor, int snackbarBackgroundColor) {
        // The Snackbar.make function reference is passed in together with the error title, the
        // navigation handler and both colours.
        return new HybridViewRenderer(hybridView, webSession, hybridPresenter, navigationHandler, errorTitle, BadgesHybridViewModule$providesHybridViewRenderer$1.INSTANCE, snackbarBackgroundColor, buttonTextColor);
    }

    public final HybridView provideHybridView(LayoutContainer container) {
        // Every view is looked up by id under the container's root view, so this needs the
        // fragment's layout to exist already; the first HybridView argument is passed as null.
        FrameLayout frameLayout = (FrameLayout) container.getContainerView().findViewById(R.id.progressLoader);
        LinearLayout linearLayout = (LinearLayout) container.getContainerView().findViewById(R.id.errorLayout);
        GifImageView gifImageView = (GifImageView) container.getContainerView().findViewById(R.id.loadingAnimationView);
        WebViewAwareSwipeRefreshLayout webViewAwareSwipeRefreshLayout = (WebViewAwareSwipeRefreshLayout) container.getContainerView().findViewById(R.id.refreshLayout);
        FrameLayout webviewContainerLayout = (FrameLayout) container.getContainerView().findViewById(R.id.webviewContainer);
        return new HybridView(null, frameLayout, linearLayout, gifImageView, webViewAwareSwipeRefreshLayout, webviewContainerLayout);
    }

    public final LayoutContainer provideLayoutContainer(BadgesFragment badgesFragment) {
        // The fragment itself serves as the LayoutContainer, so provideHybridView reads its views
        // from the fragment's layout.
        return badgesFragment;
    }

    public BadgesHybridViewModule() {
    }
}
