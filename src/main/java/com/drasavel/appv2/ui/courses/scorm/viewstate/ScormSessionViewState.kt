/*
 * Loading, complete launch data, or an error that carries its type are the three states of the
 * SCORM session screen.
 */
package com.drasavel.appv2.ui.courses.scorm.viewstate

import com.drasavel.appv2.base.api.ErrorType

sealed class ScormSessionViewState {

    object Loading : ScormSessionViewState()

    data class Data(val scormSessionData: ScormSessionData) : ScormSessionViewState()

    data class Error(val errorType: ErrorType) : ScormSessionViewState()

}
