/*
 * Draws HybridViewModel states onto a HybridView. setViewModel stores a model to draw later, while
 * render(model) draws it at once and makes it the current model. Each render sets the visibility
 * of the loading, error and web view containers, the refresh spinner and the error title. It shows
 * a snackbar on entering the error state and hands any pending navigation directive to the
 * NavigationHandler.
 */
package com.drasavel.app.hybrid.renderer;

import android.view.View;

import com.drasavel.app.R;
import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.HybridViewModel;
import com.drasavel.app.hybrid.NavigationDirective;
import com.drasavel.app.hybrid.WebView;
import com.drasavel.app.hybrid.websession.WebSession;
import com.google.android.material.snackbar.Snackbar;

import kotlinx.android.extensions.LayoutContainer;
import kotlin.jvm.functions.Function3;

/** Shows a hybrid view model on the page's views: loading, pull to refresh, the error state, navigation. */
public final class HybridViewRenderer {
    private final HybridView hybridView;
    private final WebSession webSession;
    private final HybridPresenter presenter;
    private final NavigationHandler navigationHandler;
    private final String errorTitle;
    private final Function3<View, Integer, Integer, Snackbar> snackbar;
    private final int snackbarBackground;
    private final int snackbarButtonText;
    /**
     * Whether the last render showed the error. A snackbar appears only on a change from false to
     * true: error flags false, true, true, false, true give snackbars on the second and fifth
     * renders.
     */
    private boolean showingError;
    private HybridViewModel currentViewModel;

    public HybridViewRenderer(HybridView hybridView, WebSession webSession, HybridPresenter presenter,
                              NavigationHandler navigationHandler, String errorTitle,
                              Function3<View, Integer, Integer, Snackbar> snackbar, int snackbarBackground,
                              int snackbarButtonText) {
        this.hybridView = hybridView;
        this.webSession = webSession;
        this.presenter = presenter;
        this.navigationHandler = navigationHandler;
        this.errorTitle = errorTitle;
        this.snackbar = snackbar;
        this.snackbarBackground = snackbarBackground;
        this.snackbarButtonText = snackbarButtonText;
    }

    /** The view model shown last, or null before the first. */
    public final HybridViewModel currentViewModel() {
        return currentViewModel;
    }

    public final void setViewModel(HybridViewModel model) {
        currentViewModel = model;
    }

    /** Shows the view model set last on the views of this container. */
    public final void render(LayoutContainer container) {
        // Nothing is drawn until a model has been set.
        if (currentViewModel != null) {
            render(currentViewModel);
        }
    }

    public final void render(HybridViewModel model) {
        currentViewModel = model;
        boolean error = model.isError();
        // Error wins over loading: with both loading and error true, the progress container is
        // hidden and the error layout is shown.
        hybridView.progressContainer.setVisibility(model.isLoading() && !error ? View.VISIBLE : View.GONE);
        hybridView.errorLayout.setVisibility(error ? View.VISIBLE : View.GONE);
        // INVISIBLE, not GONE, keeps the web view container laid out while it is hidden.
        hybridView.webviewContainer.setVisibility(error || model.getWebView() == WebView.HIDDEN ? View.INVISIBLE
                : View.VISIBLE);
        hybridView.swipeRefreshLayout.setRefreshing(model.isRefreshing());
        if (hybridView.toolbar != null && error) {
            hybridView.toolbar.setTitle(errorTitle);
        }
        if (error && !showingError) {
            // Tell the user once each time the page fails
            Snackbar bar = snackbar.invoke(hybridView.webviewContainer, R.string.hybrid_error_state_toolbar_title,
                    Snackbar.LENGTH_LONG);
            bar.getView().setBackgroundColor(snackbarBackground);
            bar.setActionTextColor(snackbarButtonText);
            bar.show();
        }
        showingError = error;
        // Consuming clears the directive from the model's ConsumableStates, so drawing the same
        // model again, as render(container) does, navigates only once.
        if (model.getConsumableStates() != null) {
            NavigationDirective directive = model.getConsumableStates().consumeNavigationDirective();
            if (directive != null) {
                navigationHandler.onNavigate(directive);
            }
        }
    }
}
