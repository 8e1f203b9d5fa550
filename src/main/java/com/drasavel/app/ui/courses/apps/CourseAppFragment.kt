/*
 * Shows a realm's course apps in a pull-to-refresh list and opens an app's launch URL when its row
 * is tapped. onCreate injects the view-model factory, and onCreateView inflates the layout and
 * wires listeners that call viewModel. onViewCreated then creates viewModel, reads the realm id,
 * observes the list and launch LiveData streams and requests the list, so those listeners rely on
 * viewModel already being assigned. Both render methods drive the same swipe-refresh spinner.
 */
package com.drasavel.app.ui.courses.apps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.drasavel.app.R
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.di.activity.activityComponent
import com.drasavel.app.logging.Log
import com.drasavel.app.ui.BaseFragment
import com.drasavel.app.ui.courses.apps.adapter.CourseAppAdapter
import com.drasavel.app.util.Constants
import com.drasavel.app.util.openUrl
import com.drasavel.app.util.setGone
import com.drasavel.app.util.showSnackbar
import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.ui.courseapp.CourseAppViewModel
import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory
import com.drasavel.appv2.ui.courseapp.api.ExtraItem
import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppViewState
import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppViewState
import com.drasavel.appv2.ui.getAndCheckAppDomain
import javax.inject.Inject

class CourseAppFragment : BaseFragment() {
    private lateinit var viewModel: CourseAppViewModel

    @Inject
    lateinit var viewModelFactory: CourseAppViewModelFactory

    private lateinit var emptyAppsTextView: MaterialTextView
    private lateinit var retryButton: MaterialButton
    private lateinit var courseAppRecyclerView: RecyclerView
    private lateinit var courseAppSRL: SwipeRefreshLayout
    private lateinit var courseAppAdapter: CourseAppAdapter

    /**
     * Holds Constants.EMPTY_LONG until onViewCreated reads the argument; retry and swipe-refresh
     * reuse this value.
     */
    private var realmId: Long = Constants.EMPTY_LONG

    private fun renderCourseAppState(state: CourseAppViewState) {
        if (state is CourseAppViewState.Loading) {
            courseAppSRL.isRefreshing = true
        } else if (state is CourseAppViewState.Data) {
            // The empty text view and the refresh layout always get opposite setGone flags, so an
            // empty list gives emptyAppsTextView.setGone(false) and courseAppSRL.setGone(true).
            val isCourseAppEmpty = state.data.extra.isEmpty()
            emptyAppsTextView.setGone(!isCourseAppEmpty)
            courseAppSRL.setGone(isCourseAppEmpty)
            if (!isCourseAppEmpty) {
                // The adapter is only replaced when items exist, so an empty result leaves the
                // previous items in the hidden list.
                courseAppAdapter.setItems(state.data.extra)
            }
            courseAppSRL.isRefreshing = false
        } else if (state is CourseAppViewState.Error) {
            // The message is the localized error word followed by the errorType's string form.
            requireContext().showSnackbar(getString(R.string.error) + " " + state.errorType, courseAppSRL)
            // INCOMPLETE_DATA gives retryButton.setGone(true) and
            // emptyAppsTextView.setGone(false); any other error flips both flags. Every error
            // passes true to courseAppSRL.setGone.
            val isIncompleteData = state.errorType == ErrorType.INCOMPLETE_DATA
            retryButton.setGone(isIncompleteData)
            emptyAppsTextView.setGone(!isIncompleteData)
            courseAppSRL.setGone(true)
            courseAppSRL.isRefreshing = false
        }
    }

    private fun renderLaunchAppState(state: LaunchAppViewState) {
        if (state is LaunchAppViewState.Loading) {
            courseAppSRL.isRefreshing = true
        } else if (state is LaunchAppViewState.Data) {
            courseAppSRL.isRefreshing = false
            Log.d(TAG, "Launching course app")
            // The launch token URL is passed through getAndCheckAppDomain together with the
            // configured API URL, and only its result is opened.
            requireContext().openUrl(getAndCheckAppDomain(
                    state.data.launchTokenUrl,
                    ServerConfig.instance.apiUrl))
        } else if (state is LaunchAppViewState.Error) {
            requireContext().showSnackbar(getString(R.string.error) + " " + state.errorType, courseAppSRL)
            courseAppSRL.isRefreshing = false
        }
    }

    private fun bindViews(view: View?) {
        if (view == null) return
        // The !! throws as soon as the layout lacks one of these ids, rather than failing later on
        // first use.
        emptyAppsTextView = view.findViewById(R.id.empty_apps_text_view)!!
        retryButton = view.findViewById(R.id.retry_button)!!
        courseAppRecyclerView = view.findViewById(R.id.course_app_recycler_view)!!
        courseAppSRL = view.findViewById(R.id.course_app_srl)!!

        retryButton.setOnClickListener {
            viewModel.getCourseAppList(realmId)
        }

        courseAppAdapter = CourseAppAdapter()
        courseAppAdapter.setClickListener(object : CourseAppAdapter.CourseAppItemClickListener {
            override fun onItemClicked(item: ExtraItem) {
                // A missing links, launch or id yields an empty string, and then the tap does
                // nothing.
                val launchId = item.links?.launch?.id ?: ""
                if (launchId.isNotEmpty()) {
                    viewModel.launchCourseApp(launchId)
                }
            }
        })

        courseAppRecyclerView.layoutManager = LinearLayoutManager(courseAppRecyclerView.context, LinearLayoutManager.VERTICAL, false)
        courseAppRecyclerView.addItemDecoration(DividerItemDecoration(courseAppRecyclerView.context, DividerItemDecoration.VERTICAL))
        courseAppRecyclerView.adapter = courseAppAdapter

        courseAppSRL.setColorSchemeResources(
                R.color.refresh_blue_1,
                R.color.refresh_blue_2,
                R.color.refresh_blue_1,
                R.color.refresh_blue_2)
        courseAppSRL.setOnRefreshListener {
            // The spinner is cleared at once; it comes back only if the view model then emits a
            // Loading state.
            courseAppSRL.isRefreshing = false
            viewModel.getCourseAppList(realmId)
        }
    }

    private fun observeViewModel() {
        // Using viewLifecycleOwner stops delivery when the fragment's view is destroyed, so the
        // render methods never reach views from an old layout.
        viewModel.courseAppLiveData.observe(viewLifecycleOwner, this::renderCourseAppState)
        viewModel.launchCourseAppLiveData.observe(viewLifecycleOwner, this::renderLaunchAppState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onViewCreated, which reads viewModelFactory.
        requireActivity().activityComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.course_app_fragment, container, false)
        bindViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the provider to this fragment returns the same view model each time this
        // fragment's view is recreated.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CourseAppViewModel::class.java)
        // Without arguments the id stays Constants.EMPTY_LONG. The key must match the one
        // newInstance writes.
        realmId = arguments?.getLong("RealmIDLong", Constants.EMPTY_LONG)
                ?: Constants.EMPTY_LONG
        observeViewModel()
        viewModel.getCourseAppList(realmId)
    }

    /**
     * Only logs; the loading work lives in onViewCreated.
     */
    override fun init(savedInstanceState: Bundle?) {
        Log.d(TAG, "init method called")
    }

    companion object {
        fun newInstance(realmId: Long): CourseAppFragment {
            val fragment = CourseAppFragment()
            val args = Bundle()
            // The Long is stored under the same key that getLong reads back in onViewCreated.
            args.putSerializable("RealmIDLong", realmId)
            fragment.arguments = args
            return fragment
        }
    }
}
