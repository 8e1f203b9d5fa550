/*
 * Hosts a pushed hybrid web screen whose URL and title arrive as intent extras, and links a
 * WebSession, a HybridPresenter and a HybridViewRenderer. onCreate injects dependencies and sets
 * up the toolbar and loading animation. Each onResume builds the first HybridViewModel, starts the
 * presenter's render stream and routes the session's page, error, navigation and message events,
 * plus try-again and pull-to-refresh input, into presenter observers. Each model the presenter
 * emits goes to the session's state holder and then the renderer, and onPause clears every
 * subscription so the next onResume starts over. The screen also forwards annotation events to the
 * page, runs the web file chooser and launches course apps through CourseAppViewModel.
 */
package com.drasavel.app.hybrid.hybridpush

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebMessage
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.drasavel.app.R
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.di.activity.activityComponent
import com.drasavel.app.hybrid.ConsumableStates
import com.drasavel.app.hybrid.Forward
import com.drasavel.app.hybrid.HybridPresenter
import com.drasavel.app.hybrid.HybridViewModel
import com.drasavel.app.hybrid.UpdateCookieDirective
import com.drasavel.app.hybrid.WebView
import com.drasavel.app.hybrid.refreshes
import com.drasavel.app.hybrid.renderer.HybridViewRenderer
import com.drasavel.app.hybrid.websession.WebSession
import com.drasavel.app.hybrid.webview.FileChooserResultHelper
import com.drasavel.app.hybrid.webview.HybridWebChromeClient
import com.drasavel.app.hybrid.webview.HybridWebDownloadListener
import com.drasavel.app.logging.Log
import com.drasavel.app.ui.widget.WebViewAwareSwipeRefreshLayout
import com.drasavel.app.util.Constants
import com.drasavel.app.util.PermissionUtils
import com.drasavel.app.util.addSubscription
import com.drasavel.app.util.clicks
import com.drasavel.app.util.hide
import com.drasavel.app.util.openUrl
import com.drasavel.app.util.showMessage
import com.drasavel.app.util.toCourseAppId
import com.drasavel.appv2.ui.annotations.AnnotationPostMessageEventListener
import com.drasavel.appv2.ui.annotations.AnnotationPostWebMessage
import com.drasavel.appv2.ui.annotations.AnnotationPostWebMessageEvent
import com.drasavel.appv2.ui.courseapp.CourseAppViewModel
import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory
import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppViewState
import com.drasavel.appv2.ui.getAndCheckAppDomain
import androidx.activity.result.contract.ActivityResultContracts
import javax.inject.Inject
import kotlinx.android.extensions.LayoutContainer
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class HybridPushActivity : AppCompatActivity(), LayoutContainer {

    /**
     * Set on every onResume to the listener just registered; it is stored but not read anywhere
     * else in this class.
     */
    private var annotationPostMessageEventListener: AnnotationPostMessageEventListener? = null

    /**
     * The toolbar home item finishes the activity directly, without the web session reset that
     * onSupportNavigateUp performs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Inject
    lateinit var viewRenderer: HybridViewRenderer

    @Inject
    lateinit var permissionUtils: PermissionUtils

    /**
     * Collects every Rx subscription made during onResume; clearing it in onPause stops them and
     * keeps the composite reusable, so repeated resumes do not stack duplicate subscribers.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hybrid_web)
        // Injection must come before the view lookups below, because they go through the injected
        // layoutContainer and would throw on an uninitialized lateinit property.
        activityComponent()
                .hybridPushComponent(HybridPushModule(this))
                .inject(this)

        val sectionTitle = sectionTitle
        // The non-null assertion throws if the inflated layout has no toolbar.
        layoutContainer.containerView?.findViewById<Toolbar>(R.id.toolbar)!!.title = sectionTitle
        layoutContainer.containerView?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { v: View -> onNavigationClick(v) }
        layoutContainer.containerView?.findViewById<GifImageView>(R.id.loadingAnimationView)!!
                .setImageDrawable(GifDrawable(resources, R.raw.sgy_loading))
    }

    /**
     * loadHybridModel runs first so the presenter is initialized before setupWebSession subscribes
     * its observers to session events.
     */
    override fun onResume() {
        super.onResume()
        loadHybridModel()
        setupWebSession()
        registerAnnotationListener()
    }

    /**
     * Each annotation event is posted to the page as a WebMessage whose target origin is parsed
     * from the session's initiate URL. Once the assignment-submitted message arrives (compared
     * case-insensitively), the global registration is dropped, so later events are not forwarded
     * until the next onResume registers again.
     */
    private fun registerAnnotationListener() {
        val listener = object : AnnotationPostMessageEventListener {
            override fun onPostMessageEvent(annotationPostWebMessageEvent: AnnotationPostWebMessageEvent) {
                webSession.postWebMessage(
                    WebMessage(annotationPostWebMessageEvent.message),
                    Uri.parse(webSession.getinitiateURL())
                )
                if (annotationPostWebMessageEvent.message.equals(AnnotationPostWebMessageEvent.ANNOTATION_ASSIGNMENT_SUBMITTED.message, true)) {
                    AnnotationPostWebMessage.unregister()
                }
            }
        }
        annotationPostMessageEventListener = listener
        AnnotationPostWebMessage.register(listener)
    }

    /**
     * Passing 0 for both animations suppresses the transition animation when leaving this screen.
     */
    override fun onPause() {
        super.onPause()
        subscriptions.clear()
        overridePendingTransition(0, 0)
    }

    /**
     * When the session reports a reset, the presenter reloads before the back press is dispatched;
     * the back press happens in both cases.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (webSession.reset()) {
            reloadPresenter()
        }
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    @Inject
    lateinit var webSession: WebSession

    @Inject
    lateinit var layoutContainer: LayoutContainer

    @Inject
    lateinit var presenter: HybridPresenter

    @Inject
    lateinit var fileChooserResultHelper: FileChooserResultHelper

    @Inject
    lateinit var hybridWebChromeClient: HybridWebChromeClient

    @Inject
    lateinit var hybridWebDownloadListener: HybridWebDownloadListener

    /**
     * Registered in a property initializer so registration happens during construction, before the
     * activity starts, as the result API requires.
     */
    private val fileChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFileChooserResult(result)
        }

    /**
     * The pending callback is stored before the permission check so the helper can deliver the
     * chooser result later. The method returns true only when the chooser intent was actually
     * launched.
     */
    val webChromeClientListener = object : HybridWebChromeClient.Listener {
        override fun onShowFileChooser(
            callback: ValueCallback<Array<Uri>>?,
            chooserIntent: Intent,
            fileIntent: Uri?
        ): Boolean {
            fileChooserResultHelper.setPendingCallback(callback, fileIntent)

            // Without the submission permission the chooser can't be launched, so report failure.
            return if (checkSubmissionPermission()) {
                launchChooser(chooserIntent)
            } else {
                false
            }
        }

        private fun launchChooser(intent: Intent): Boolean {
            fileChooserLauncher.launch(intent)
            return true
        }
    }

    @Inject
    lateinit var viewModelFactory: CourseAppViewModelFactory

    private lateinit var viewModel: CourseAppViewModel

    companion object {
        /**
         * The extra keys must match those read by sectionTitle and loadHybridModel. A null url is
         * read back as empty.
         */
        fun createIntent(context: Context, url: String?, sectionId: String, sectionTitle: String): Intent {
            return Intent(context, HybridPushActivity::class.java).apply {
                putExtra("SECTION_ID", sectionId)
                putExtra("SECTION_TITLE", sectionTitle)
                putExtra("ARGS_URL", url)
            }
        }
    }

    private fun checkSubmissionPermission(): Boolean {
        // Returns whether the file chooser may be launched now, as the caller treats it.
        return permissionUtils.requestPermissionsIfNeeded(this, Constants.AV_SUBMISSION_REQUEST_CODE)
    }

    private fun onFileChooserResult(result: ActivityResult) {
        fileChooserResultHelper.handleResult(this, result)
    }

    /**
     * Chooses the initial model in order. The renderer's current model, kept from an earlier
     * resume, wins. Otherwise a non-empty URL yields a model carrying a cookie-update directive
     * for that URL. Otherwise the error layout is hidden and a model with forward disabled is
     * built. For example, an empty URL with the native-with-load flag set shows the progress
     * loader and leaves the web view at its default, while the flag unset sets WebView.HIDDEN
     * instead.
     */
    private fun loadHybridModel() {
        val url = intent?.getStringExtra("ARGS_URL").orEmpty()
        val state = viewRenderer.currentViewModel() ?: if (url.isNotEmpty()) {
            HybridViewModel(
                consumableStates = ConsumableStates(
                    updateCookieDirective = UpdateCookieDirective(url)
                ),
                sectionTitle = sectionTitle
            )
        } else {
            layoutContainer.containerView?.findViewById<LinearLayout>(R.id.errorLayout)!!.hide()
            if (isNativeWithLoad) {
                layoutContainer.containerView?.findViewById<FrameLayout>(R.id.progressLoader)!!.visibility = View.VISIBLE
                HybridViewModel(consumableStates = ConsumableStates(), sectionTitle = sectionTitle, forward = Forward.DISABLED)
            } else
                HybridViewModel(consumableStates = ConsumableStates(), sectionTitle = sectionTitle, webView = WebView.HIDDEN, forward = Forward.DISABLED)
        }
        presenter.initialize(state)
        // Models are observed on the main thread because bindViewModel updates views.
        subscriptions.addSubscription(
            presenter.renderDriver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { hybridViewModel: HybridViewModel -> onHybridViewModelReady(hybridViewModel) },
                    { exception: Throwable -> onRenderError(exception) }
                )
        )
    }

    private fun onHybridViewModelReady(hybridViewModel: HybridViewModel) {
        bindViewModel(hybridViewModel)
    }

    /**
     * Errors are only logged. After onError the Rx subscription ends, so no more models are
     * rendered until the next onResume subscribes again.
     */
    private fun onRenderError(exception: Throwable) {
        val TAG: String = javaClass.name
        Log.e(TAG, "Presenter renderDriver Error", exception)
    }

    val sectionTitle: String
        get() = intent?.getStringExtra("SECTION_TITLE").orEmpty()

    private val isNativeWithLoad: Boolean
        get() = intent?.extras?.getBoolean("is_push_native_with_load") ?: false

    private fun onNavigationClick(v: View) {
        onSupportNavigateUp()
    }

    /**
     * The session is attached and given its container, chrome client and download listener before
     * the event streams are subscribed. Every stream goes into subscriptions, so onPause
     * disconnects all of them.
     */
    fun setupWebSession() {
        webSession.attach(this)
        webSession.setWebViewContainer(layoutContainer.containerView?.findViewById<FrameLayout>(R.id.webviewContainer)!!)
        webSession.setWebChromeClient(hybridWebChromeClient)
        webSession.setDownloadListener(hybridWebDownloadListener)
        subscriptions.addSubscription(
            webSession.pageEvents()
                .subscribe(presenter.pageEventObserver())
        )
        subscriptions.addSubscription(
            webSession.errorEvents()
                .subscribe(presenter.errorEventObserver())
        )
        subscriptions.addSubscription(
            webSession.navigationEvents()
                .subscribe(presenter.navigationEventObserver())
        )
        subscriptions.addSubscription(
            webSession.messageEvents()
                .subscribe(presenter.messageEventObserver())
        )
        subscriptions.addSubscription(
            layoutContainer.containerView?.findViewById<Button>(R.id.tryAgainButton)!!
                .clicks()
                .subscribe(presenter.tryAgainObserver())
        )
        subscriptions.addSubscription(
            layoutContainer.containerView?.findViewById<WebViewAwareSwipeRefreshLayout>(R.id.refreshLayout)!!
                .refreshes()
                .subscribe(presenter.refreshObserver())
        )
    }

    // Views of this screen are looked up in the window's decor view.
    override val containerView: View?
        get() = window.decorView

    /**
     * The session's state holder is updated before rendering so the session and the views work
     * from the same model.
     */
    private fun bindViewModel(state: HybridViewModel) {
        webSession.stateHolder().update(state)
        viewRenderer.setViewModel(state)
        viewRenderer.render(this)
    }

    private fun reloadPresenter() {
        presenter.reload()
    }

    /**
     * The provider returns the same CourseAppViewModel for this activity, so the observer is
     * attached only on the first call. The initialization check runs before the assignment, so the
     * first call sees false and observes, and later calls see true and skip it.
     */
    fun launchCourseApp(url: String) {
        val alreadyObserving = ::viewModel.isInitialized
        val factoryProducer = ViewModelProvider(this, viewModelFactory)
        viewModel = factoryProducer.get(CourseAppViewModel::class.java)
        viewModel.launchCourseApp(url.toCourseAppId())
        if (!alreadyObserving) observeLaunchAppState()
    }

    private fun observeLaunchAppState() {
        viewModel.launchCourseAppLiveData.observe(this, ::onLaunchAppStateChanged)
    }

    private fun onLaunchAppStateChanged(state: LaunchAppViewState) {
        handleLaunchAppState(state)
    }

    /**
     * Data opens the launch token URL after getAndCheckAppDomain checks it against the configured
     * API URL. Error shows a message with the error type, but only when containerView is non-null.
     * Loading does nothing.
     */
    private fun handleLaunchAppState(state: LaunchAppViewState) {
        when (state) {
            is LaunchAppViewState.Data -> {
                this.openUrl(getAndCheckAppDomain(state.data.launchTokenUrl, ServerConfig.instance.apiUrl))
            }
            is LaunchAppViewState.Error -> containerView?.let {
                this.showMessage(this.getString(R.string.error) + " ${state.errorType}", it)
            }
            is LaunchAppViewState.Loading -> {}
        }
    }

    /**
     * Drops the global annotation registration when the activity's window detaches.
     */
    override fun onDetachedFromWindow() {
        AnnotationPostWebMessage.unregister()
        super.onDetachedFromWindow()
    }
}
