/*
 * Holds the views that HybridViewRenderer shows, hides and updates for one hybrid page. The fields
 * are package-private and final, so the renderer reads them directly and the set is fixed when the
 * object is built.
 */
package com.drasavel.app.hybrid.renderer;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.drasavel.app.ui.widget.WebViewAwareSwipeRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/** The views of a hybrid page; the toolbar is null where the screen has none of its own. */
public final class HybridView {
    /**
     * May be null; the renderer checks it before setting the error title.
     */
    final Toolbar toolbar;
    final FrameLayout progressContainer;
    final LinearLayout errorLayout;
    final GifImageView loadingAnimationView;
    /**
     * Its refresh spinner follows the model's refreshing flag on each render.
     */
    final WebViewAwareSwipeRefreshLayout swipeRefreshLayout;
    final FrameLayout webviewContainer;

    public HybridView(Toolbar toolbar, FrameLayout progressContainer, LinearLayout errorLayout,
                      GifImageView loadingAnimationView, WebViewAwareSwipeRefreshLayout swipeRefreshLayout,
                      FrameLayout webviewContainer) {
        this.toolbar = toolbar;
        this.progressContainer = progressContainer;
        this.errorLayout = errorLayout;
        this.loadingAnimationView = loadingAnimationView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webviewContainer = webviewContainer;
    }
}
