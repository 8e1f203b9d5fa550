/*
 * Builds the objects that show one elementary course's materials page in a hybrid web view for
 * ElementaryCourseFragment. Data flows from the WebSession into the HybridInteractor and then the
 * HybridPresenter. The renderer then takes the presenter, the HybridView found in the fragment's
 * layout, a navigation handler, an error title and two snackbar colors. The fragment needs a
 * courseId before the presenter is built and a created view before providesHybridView is called.
 */
package com.drasavel.app.ui.elementary

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.drasavel.app.R
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.deeplink.handler.CourseMaterialRouter
import com.drasavel.app.di.app.ApplicationContext
import com.drasavel.app.hybrid.ConsumableStates
import com.drasavel.app.hybrid.HybridInteractor
import com.drasavel.app.hybrid.HybridPresenter
import com.drasavel.app.hybrid.HybridViewModel
import com.drasavel.app.hybrid.UpdateCookieDirective
import com.drasavel.app.hybrid.renderer.HybridView
import com.drasavel.app.hybrid.renderer.HybridViewRenderer
import com.drasavel.app.hybrid.websession.WebSession
import com.drasavel.app.hybrid.websession.WebSessionFactory
import com.drasavel.app.hybrid.websession.WebSessionType
import com.drasavel.app.ui.widget.WebViewAwareSwipeRefreshLayout

import kotlinx.android.extensions.LayoutContainer

import pl.droidsonroids.gif.GifImageView

class ElementaryCourseHybridViewModel(private val fragment: ElementaryCourseFragment) {

    /**
     * Returns the fragment itself, so the container's views are the fragment's own layout.
     */
    fun providesLayoutContainer(): LayoutContainer = fragment

    fun providesWebSession(@ApplicationContext context: Context): WebSession =
        WebSessionFactory.createWebSession(context, WebSessionType.ElementaryUnifiedUICourse)

    fun getErrorToolbarTitle(@ApplicationContext context: Context): String =
        context.getString(R.string.hybrid_error_state_toolbar_title)

    fun createHybridInteractor(webSession: WebSession): HybridInteractor =
        HybridInteractor(
            webSession
        )

    /**
     * The course URL is built once, when the presenter is created. With courseId 42 the cookie
     * directive targets "<baseUrl>/course/42/materials-unified", and later courseId changes do not
     * reach it.
     */
    @ElementaryCourseScope
    fun providesHybridPresenter(
        hybridInteractor: HybridInteractor
    ): HybridPresenter =
        HybridPresenter(
            hybridInteractor
        ).apply {
            // Seed the presenter with the cookie for the course's unified materials page
            updateViewModel(
                HybridViewModel(
                    ConsumableStates(
                        UpdateCookieDirective(
                            "${ServerConfig.instance.baseUrl}/course/${fragment.courseId}/materials-unified"
                        )
                    )
                )
            )
        }

    fun providesHybridView(container: LayoutContainer): HybridView {
        // The `!!` throws if the fragment's view has not been created yet. Each findViewById looks
        // up an id in that inflated layout.
        with(container.containerView!!) {
            return HybridView(
                null,
                findViewById<FrameLayout>(R.id.progressLoader),
                findViewById<LinearLayout>(R.id.errorLayout),
                findViewById<GifImageView>(R.id.loadingAnimationView),
                findViewById<WebViewAwareSwipeRefreshLayout>(R.id.refreshLayout),
                findViewById<FrameLayout>(R.id.webviewContainer)
            )
        }
    }

    /**
     * Snackbar::make is passed as a function reference, so the renderer creates its snackbars
     * itself and uses the two colors given here.
     */
    @ElementaryCourseScope
    fun providesHybridViewRenderer(
        hybridView: HybridView,
        webSession: WebSession,
        presenter: HybridPresenter,
        navigationHandler: ElementaryCourseNavHandler,
        errorTitle: String,
        snackbarBackgroundColor: Int,
        snackbarTextColor: Int
    ) = HybridViewRenderer(
        hybridView,
        webSession,
        presenter,
        navigationHandler,
        errorTitle,
        Snackbar::make,
        snackbarBackgroundColor,
        snackbarTextColor
    )

    /**
     * This uses the fragment's own context, not the application context, and requireContext throws
     * if the fragment is not attached.
     */
    fun providesNavHandler(router: CourseMaterialRouter) =
        ElementaryCourseNavHandler(fragment.requireContext(), router)

    /**
     * The color is resolved through ContextCompat against the given context.
     */
    fun getSnackbarBackgroundColor(@ApplicationContext context: Context): Int =
        ContextCompat.getColor(context, R.color.hybrid_snackbar_background)

    fun getButtonTextColor(@ApplicationContext context: Context): Int =
        ContextCompat.getColor(context, R.color.hybrid_button_text)
}
