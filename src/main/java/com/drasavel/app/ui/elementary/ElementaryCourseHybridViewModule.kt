/*
 * A Dagger module that wires the hybrid web view for an elementary course fragment. It supplies
 * the fragment as the layout container, the toolbar and views that make up the hybrid view, a web
 * session of the elementary unified type, and the presenter, renderer, chrome client and
 * navigation handler built on them. The presenter's view model carries a cookie directive for the
 * course's unified materials page. Providers marked ElementaryCourseScope give one instance per
 * scoped component. The others build a new object each time they are requested.
 */
package com.drasavel.app.ui.elementary

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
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
import com.drasavel.app.hybrid.webview.AssignmentFileChooserHelper
import com.drasavel.app.hybrid.webview.HybridWebChromeClient
import com.drasavel.app.network.SGYDeepLinkInterceptor
import com.drasavel.app.ui.widget.WebViewAwareSwipeRefreshLayout

import dagger.Module
import dagger.Provides

import kotlinx.android.extensions.LayoutContainer

import pl.droidsonroids.gif.GifImageView

import javax.inject.Named

@Module
class ElementaryCourseHybridViewModule(
    private val fragment: ElementaryCourseFragment
) {

    /**
     * The fragment is bound as the LayoutContainer, so provideHybridView finds its views inside
     * the fragment's containerView.
     */
    @Provides
    fun getFragment(): LayoutContainer = fragment

    @Provides
    @ElementaryCourseScope
    fun provideFileChooserHelper(
        @ApplicationContext context: Context
    ): AssignmentFileChooserHelper = AssignmentFileChooserHelper(fragment.fileChooserHost, context)

    @Provides
    fun provideErrorTitle(@ApplicationContext context: Context) =
        context.getString(R.string.hybrid_error_state_toolbar_title)

    @Provides
    fun provideHybridInteractor(webSession: WebSession) = HybridInteractor(webSession)

    @Provides
    @ElementaryCourseScope
    fun providePresenter(hybridInteractor: HybridInteractor): HybridPresenter {
        // The course ID is read when the presenter is created. For course 42 the URL is the web
        // base followed by /course/42/materials-unified.
        val url = ServerConfig.instance().webUrl() + "/course/${fragment.courseId}/materials-unified"
        return HybridPresenter(hybridInteractor).apply {
            setViewModel(HybridViewModel(
                consumableStates = ConsumableStates(
                    updateCookieDirective = UpdateCookieDirective(url)
                )
            ))
        }
    }

    @Provides
    fun provideHybridView(container: LayoutContainer) =
        fragment.requireActivity().findViewById<Toolbar>(R.id.toolbar).run {
            HybridView(
                this,
                container.containerView?.
                findViewById<FrameLayout>(R.id.progressLoader)!!,
                container.containerView?.
                findViewById<LinearLayout>(R.id.errorLayout)!!,
                container.containerView?.
                findViewById<GifImageView>(R.id.loadingAnimationView)!!,
                container.containerView?.
                findViewById<WebViewAwareSwipeRefreshLayout>(R.id.refreshLayout)!!,
                container.containerView?.
                findViewById<FrameLayout>(R.id.webviewContainer)!!
        )
    }

    @Provides
    @ElementaryCourseScope
    fun providesHybridViewRenderer(
        hybridView: HybridView,
        webSession: WebSession,
        presenter: HybridPresenter,
        navigationHandler: ElementaryCourseNavHandler,
        errorTitle: String,
        @Named("snackbarBackground") snackbarBackground: Int,
        @Named("buttonTextColor") buttonTextColor: Int
    ): HybridViewRenderer {
        return HybridViewRenderer(
            hybridView,
            webSession,
            presenter,
            navigationHandler,
            errorTitle,
            { view, message, duration -> Snackbar.make(view, message, duration) },
            snackbarBackground,
            buttonTextColor
        )
    }

    @Provides
    @ElementaryCourseScope
    fun provideWebChromeClient(
        assignmentFileChooserHelper: AssignmentFileChooserHelper
    ) = HybridWebChromeClient(assignmentFileChooserHelper)

    @Provides
    fun provideNavHandler(router: CourseMaterialRouter) =
        ElementaryCourseNavHandler(fragment.requireContext(), router)

    @Provides
    @Named("snackbarBackground")
    fun provideSnackbarBackgroundColor(@ApplicationContext context: Context): Int =
        ContextCompat.getColor(context, R.color.hybrid_snackbar_background)

    @Provides
    @Named("buttonTextColor")
    fun provideButtonTextColor(@ApplicationContext context: Context): Int =
        ContextCompat.getColor(context, R.color.hybrid_button_text)

    @Provides
    fun provideWebSession(@ApplicationContext context: Context): WebSession {
        // Because this provider is unscoped, each injection point that asks for a WebSession gets
        // a newly created one.
        return WebSessionFactory.create(
            context,
            WebSessionType.ElementaryUnifiedUICourse,
            SGYDeepLinkInterceptor()
        )
    }
}
