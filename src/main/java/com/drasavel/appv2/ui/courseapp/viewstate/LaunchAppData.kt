/*
 * Carries the launch token URL returned when a course app is launched.
 */
package com.drasavel.appv2.ui.courseapp.viewstate

data class LaunchAppData(
    val launchTokenUrl: String
)
