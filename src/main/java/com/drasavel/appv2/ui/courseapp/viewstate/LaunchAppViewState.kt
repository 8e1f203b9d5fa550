/*
 * The states of launching a course app: loading, a launch URL or a failure with its error type.
 */
package com.drasavel.appv2.ui.courseapp.viewstate

import com.drasavel.appv2.base.api.ErrorType

sealed class LaunchAppViewState {
    data class Data(val data: LaunchAppData) : LaunchAppViewState()
    data class Error(val errorType: ErrorType) : LaunchAppViewState()
    object Loading : LaunchAppViewState()
}
