/*
 * Launches a course application for one section and leaves once it has been opened. On creation it
 * reads the section and application IDs from the intent extras, asks the course-app view model to
 * launch a URL built from the API base, and observes the resulting view state. On data it logs the
 * launch token URL, sets launchPending, and passes that URL through getAndCheckAppDomain to
 * openUrl. The next onResume then pops this activity through the back dispatcher. On error it
 * shows the error layout and a snackbar. If either extra is missing, nothing is launched.
 */
package com.drasavel.app.ui.elementary

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.drasavel.app.R
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.di.activity.activityComponent
import com.drasavel.app.logging.Log
import com.drasavel.app.ui.BaseFragment
import com.drasavel.app.ui.DrasavelBaseActivity
import com.drasavel.app.util.openUrl
import com.drasavel.app.util.showSnackbar
import com.drasavel.appv2.ui.courseapp.CourseAppViewModel
import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory
import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppViewState
import com.drasavel.appv2.ui.getAndCheckAppDomain
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS

class ElementaryCourseActivity : DrasavelBaseActivity() {

    lateinit var viewModelFactory: CourseAppViewModelFactory
    private lateinit var viewModel: CourseAppViewModel

    // Set once the launch URL has been opened; handled on the next resume.
    private var launchPending: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hybrid_view)
        // The error layout starts hidden and is shown only by showError.
        findViewById<LinearLayout>(R.id.errorLayout)!!.visibility = View.GONE
        // Injection must come before launchCourseApp, because viewModelFactory is lateinit and is
        // read there.
        activityComponent().elementaryCourseAppComponent(ElementaryCourseModule()).inject(this)
        val extras = intent.extras
        val sectionId = extras?.getString("RealmIDLong")
        val applicationId = extras?.getString("ApplicationId")
        if (sectionId != null && applicationId != null) {
            launchCourseApp(sectionId, applicationId)
        }
    }

    override fun onResume() {
        // The first resume after onCreate sees launchPending still false, so only a return after
        // the launch URL was opened closes the screen.
        completePendingLaunch()
        super.onResume()
    }

    private fun launchCourseApp(sectionId: String, applicationId: String) {
        // viewModel is assigned only here, so it stays uninitialized when the extras are missing
        // and no observer is registered.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CourseAppViewModel::class.java)
        viewModel.launchCourseApp(buildLaunchUrl(sectionId, applicationId))
        observeLaunchState()
    }

    private fun buildLaunchUrl(sectionId: String, appId: String): String {
        // For section 12 and application 34, the result is the API URL followed by
        // /v2/sections/12/applications/34/launch.
        return "${ServerConfig.instance.apiUrl}/v2/sections/$sectionId/applications/$appId/launch"
    }

    private fun observeLaunchState() {
        viewModel.launchCourseAppLiveData.observe(this, Observer { viewState ->
            handleLaunchState(viewState)
        })
    }

    private fun handleLaunchState(viewState: LaunchAppViewState) {
        when(viewState) {
            is LaunchAppViewState.Data -> {
                Log.log(BaseFragment.TAG, viewState.data.launchTokenUrl)
                // The flag is set before openUrl so that the resume after returning from the
                // opened page triggers the back press.
                launchPending = true
                openUrl(getAndCheckAppDomain(viewState.data.launchTokenUrl, ServerConfig.instance.apiUrl))
            }
            is LaunchAppViewState.Error -> {
                showError("${getString(R.string.error)} ${viewState.errorType}")
            }
            is LaunchAppViewState.Loading -> {}
        }
    }

    private fun showError(errorMessage: String) {
        val errorLayout: LinearLayout = findViewById(R.id.errorLayout)!!
        errorLayout.visibility = View.VISIBLE
        val tryAgainButton: Button = findViewById(R.id.tryAgainButton)!!
        // This screen has no way to restart the launch, so the retry button is hidden.
        tryAgainButton.visibility = View.GONE
        showSnackbar(errorMessage, window.decorView)
    }

    private fun completePendingLaunch() {
        if (launchPending) {
            // The flag is cleared first, so each opened URL causes one back press.
            launchPending = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

}
