/*
 * Keeps state for a WebView permission flow: the pending request, whether it was granted, the
 * camera and audio permissions to ask for, and a counter.
 */
package com.drasavel.app.ui.courses.viewmodel

import android.Manifest
import android.webkit.PermissionRequest

import com.drasavel.app.util.Constants
import com.drasavel.appv2.base.BaseViewModel

class AssessmentWebViewViewModel : BaseViewModel() {

    var permissionRequest: PermissionRequest? = null
    var permissionGranted: Boolean = false

    val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS,
    )

    var count = Constants.INT_ONE.toInt()

}
