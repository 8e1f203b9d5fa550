/*
 * Supplies objects for the AssessmentWebView screen: a new PermissionUtils on each call, and the
 * view model scoped to the given activity.
 */
package com.drasavel.app.ui.courses.di

import androidx.lifecycle.ViewModelProvider

import com.drasavel.app.ui.courses.AssessmentWebView
import com.drasavel.app.ui.courses.viewmodel.AssessmentWebViewViewModel
import com.drasavel.app.util.PermissionUtils

class AssembleWebViewModule(private val activity: AssessmentWebView) {

    fun providePermissionUtils(): PermissionUtils {
        return PermissionUtils()
    }

    fun provideAssessmentWebViewViewModel(): AssessmentWebViewViewModel {
        // ViewModelProvider keeps one instance per activity, so repeated calls and configuration
        // changes return the same view model.
        return ViewModelProvider(activity).get(AssessmentWebViewViewModel::class.java)
    }
}
