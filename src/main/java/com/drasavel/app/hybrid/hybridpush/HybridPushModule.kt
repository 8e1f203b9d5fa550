/*
 * Builds the pieces of a pushed hybrid screen from its activity and a context. The web session
 * feeds an interactor, the interactor feeds a presenter, and the renderer draws the presenter's
 * models on a HybridView. That view is looked up in the activity's container view. The renderer
 * sends page navigation to an ElementaryCourseNavHandler. The error title, snackbar colors and a
 * snackbar factory reach the renderer as plain values.
 */
package com.drasavel.app.hybrid.hybridpush

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.drasavel.app.R
import com.drasavel.app.deeplink.handler.CourseMaterialRouter
import com.drasavel.app.hybrid.HybridInteractor
import com.drasavel.app.hybrid.HybridPresenter
import com.drasavel.app.hybrid.renderer.HybridView
import com.drasavel.app.hybrid.renderer.HybridViewRenderer
import com.drasavel.app.hybrid.websession.WebSession
import com.drasavel.app.hybrid.webview.AssignmentFileChooserHelper
import com.drasavel.app.hybrid.webview.HybridWebChromeClient
import com.drasavel.app.hybrid.webview.HybridWebDownloadListener
import com.drasavel.app.ui.elementary.ElementaryCourseNavHandler
import com.drasavel.app.ui.widget.WebViewAwareSwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.extensions.LayoutContainer
import pl.droidsonroids.gif.GifImageView

/** The graph of a pushed hybrid screen (HybridPushActivity): its web session, presenter, renderer and web view parts. */
class HybridPushModule(private val activity: HybridPushActivity) {

    /**
     * The activity itself is the container in which providesHybridView looks up the views.
     */
    fun provideLayoutContainer(): LayoutContainer = activity

    /**
     * The helper reports file choices through the activity's web chrome client listener.
     */
    fun providesAssignmentFileChooserHelper(context: Context) =
        AssignmentFileChooserHelper(activity.webChromeClientListener, context)

    fun providesErrorTitle(context: Context): String = context.getString(R.string.hybrid_error_state_toolbar_title)

    fun providesHybridInteractor(session: WebSession) = HybridInteractor(session)

    fun providesHybridPresenter(interactor: HybridInteractor) = HybridPresenter(interactor)

    /**
     * containerView must be set, or the first !! throws. The toolbar may be absent, but every
     * other view must exist, or its !! throws a NullPointerException.
     */
    fun providesHybridView(layoutContainer: LayoutContainer): HybridView {
        val root = layoutContainer.containerView!!
        return HybridView(
            root.findViewById<Toolbar>(R.id.toolbar),
            root.findViewById<FrameLayout>(R.id.progressLoader)!!,
            root.findViewById<LinearLayout>(R.id.errorLayout)!!,
            root.findViewById<GifImageView>(R.id.loadingAnimationView)!!,
            root.findViewById<WebViewAwareSwipeRefreshLayout>(R.id.refreshLayout)!!,
            root.findViewById<FrameLayout>(R.id.webviewContainer)!!
        )
    }

    /**
     * The lambda lets the renderer make its snackbar with Snackbar.make for whatever view, message
     * resource and duration it picks.
     */
    fun providesHybridViewRenderer(
        view: HybridView,
        session: WebSession,
        presenter: HybridPresenter,
        navHandler: ElementaryCourseNavHandler,
        errorTitle: String,
        snackbarBackgroundColor: Int,
        snackbarTextColor: Int
    ) = HybridViewRenderer(view, session, presenter, navHandler, errorTitle,
        { snackbarView, message, duration -> Snackbar.make(snackbarView, message, duration) },
        snackbarBackgroundColor, snackbarTextColor)

    fun providesHybridWebChromeClient(helper: AssignmentFileChooserHelper) = HybridWebChromeClient(helper)

    fun providesHybridWebDownloadListener(context: Context) = HybridWebDownloadListener(context)

    /**
     * Navigation asked for by the page is handled with this activity and the course material
     * router.
     */
    fun providesNavigationHandler(router: CourseMaterialRouter) = ElementaryCourseNavHandler(activity, router)

    /**
     * ContextCompat.getColor resolves the resource against this context into a final color int for
     * the renderer.
     */
    fun providesSnackbarBackgroundColor(context: Context): Int =
        ContextCompat.getColor(context, R.color.hybrid_snackbar_background)

    fun providesSnackbarTextColor(context: Context): Int = ContextCompat.getColor(context, R.color.hybrid_button_text)

    fun providesWebSession(context: Context) = WebSession()
}
