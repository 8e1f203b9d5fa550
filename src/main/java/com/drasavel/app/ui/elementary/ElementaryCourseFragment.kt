/*
 * Shows a hybrid web page whose dependencies are injected in onViewCreated through a subcomponent
 * built from the activity component and a module made with this fragment. Each onResume attaches
 * the web session to the inflated layout. It then feeds the session's page, error, navigation and
 * message events, the retry button and pull-to-refresh into the presenter, and renders each
 * HybridViewModel the presenter emits. onPause drops all of that wiring, so it lives only while
 * the fragment is resumed.
 */
package com.drasavel.app.ui.elementary

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.drasavel.app.R
import com.drasavel.app.di.activity.activityComponent
import com.drasavel.app.hybrid.HybridPresenter
import com.drasavel.app.hybrid.HybridViewModel
import com.drasavel.app.hybrid.refreshes
import com.drasavel.app.hybrid.renderer.HybridViewRenderer
import com.drasavel.app.hybrid.websession.WebSession
import com.drasavel.app.hybrid.webview.FileChooserResultHelper
import com.drasavel.app.hybrid.webview.HybridWebChromeClient
import com.drasavel.app.logging.Log
import com.drasavel.app.ui.widget.WebViewAwareSwipeRefreshLayout
import com.drasavel.app.util.Constants
import com.drasavel.app.util.PermissionUtils
import com.drasavel.app.util.addSubscription
import com.drasavel.app.util.clicks
import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory
import javax.inject.Inject
import kotlinx.android.extensions.LayoutContainer
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * An elementary course's materials as its hybrid web page (`{web}/course/{courseId}/materials-unified`), opened
 * with the user's web session; the page's links to course materials open their screens.
 */
class ElementaryCourseFragment : Fragment(), LayoutContainer {

    @Inject
    lateinit var viewModelFactory: CourseAppViewModelFactory

    @Inject
    lateinit var webSession: WebSession

    @Inject
    lateinit var layoutContainer: LayoutContainer

    @Inject
    lateinit var presenter: HybridPresenter

    @Inject
    lateinit var viewRenderer: HybridViewRenderer

    @Inject
    lateinit var permissionUtils: PermissionUtils

    @Inject
    lateinit var fileChooserResultHelper: FileChooserResultHelper

    @Inject
    lateinit var webChromeClient: HybridWebChromeClient

    /**
     * onPause calls clear() rather than unsubscribe(), because an unsubscribed
     * CompositeSubscription would immediately unsubscribe whatever the next onResume adds.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Read from the arguments on each access: requireArguments throws when none were set, and a
     * bundle without the key gives 0.
     */
    val courseId: Long
        get() = requireArguments().getLong(ARG_COURSE_ID)

    /**
     * Registered in a property initializer because result registration is only allowed before the
     * fragment is created; the result and the activity go to fileChooserResultHelper.
     */
    private val fileChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            fileChooserResultHelper.handleResult(requireActivity(), result)
        }

    /** Launches the chooser of the page's file inputs, once the submission permissions are granted. */
    val fileChooserHost = object : HybridWebChromeClient.Listener {
        override fun onShowFileChooser(
            callback: ValueCallback<Array<Uri>>?,
            chooserIntent: Intent,
            fileIntent: Uri?
        ): Boolean {
            // Stored before the permission check, so the helper holds them even when this call
            // returns false without launching anything.
            fileChooserResultHelper.setPendingCallback(callback, fileIntent)
            // When requestPermissionsIfNeeded returns false, the chooser intent is not launched
            // and false goes back to the caller.
            if (!permissionUtils.requestPermissionsIfNeeded(requireActivity(), Constants.AV_SUBMISSION_REQUEST_CODE)) {
                return false
            }
            fileChooserLauncher.launch(chooserIntent)
            return true
        }
    }

    override val containerView: View?
        get() = view

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.hybrid_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens here rather than in onAttach, so no injected property may be read
        // before the view exists; a recreated view injects again through a new subcomponent.
        requireActivity().activityComponent()
            .elementaryCourseComponent(ElementaryCourseHybridViewModule(this))
            .inject(this)
        view.findViewById<GifImageView>(R.id.loadingAnimationView)!!
            .setImageDrawable(GifDrawable(resources, R.raw.sgy_loading))
    }

    override fun onResume() {
        super.onResume()
        setupWebSession()
        // Rendering runs on the main thread because it touches views; an error is only logged and
        // ends the stream until the next onResume subscribes again.
        subscriptions.addSubscription(
            presenter.renderDriver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { hybridViewModel: HybridViewModel -> bindViewModel(hybridViewModel) },
                    { exception: Throwable -> Log.e(javaClass.name, "Presenter renderDriver Error", exception) }
                )
        )
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    private fun setupWebSession() {
        // Needs the injected LayoutContainer's view to exist; since this runs on every onResume,
        // initialize, attachTo and all subscriptions are repeated after each pause.
        val root = layoutContainer.containerView!!
        webSession.initialize(requireContext())
        webSession.attachTo(root.findViewById<FrameLayout>(R.id.webviewContainer)!!)
        webSession.setWebChromeClient(webChromeClient)
        subscriptions.addSubscription(webSession.pageEvents().subscribe(presenter.pageEventObserver()))
        subscriptions.addSubscription(webSession.errorEvents().subscribe(presenter.errorEventObserver()))
        subscriptions.addSubscription(webSession.navigationEvents().subscribe(presenter.navigationEventObserver()))
        subscriptions.addSubscription(webSession.messageEvents().subscribe(presenter.messageEventObserver()))
        subscriptions.addSubscription(
            root.findViewById<Button>(R.id.tryAgainButton)!!.clicks().subscribe(presenter.tryAgainObserver())
        )
        subscriptions.addSubscription(
            root.findViewById<WebViewAwareSwipeRefreshLayout>(R.id.refreshLayout)!!.refreshes()
                .subscribe(presenter.refreshObserver())
        )
    }

    private fun bindViewModel(state: HybridViewModel) {
        // The state holder gets the state before the renderer draws it, so the session's state
        // matches what is shown.
        webSession.stateHolder().update(state)
        viewRenderer.render(state)
    }

    companion object {
        private const val ARG_COURSE_ID = "course_id"

        @JvmStatic
        fun newInstance(courseId: Long) = ElementaryCourseFragment().apply {
            arguments = Bundle().apply { putLong(ARG_COURSE_ID, courseId) }
        }
    }
}
