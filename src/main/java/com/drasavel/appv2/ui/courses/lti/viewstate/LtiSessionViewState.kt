/*
 * Models the three states of an LTI session screen: loading, data, or an error type.
 */
package com.drasavel.appv2.ui.courses.lti.viewstate

import com.drasavel.appv2.base.api.ErrorType

sealed class LtiSessionViewState {
    object Loading : LtiSessionViewState()
    data class Data(val ltiSessionData: LtiSessionData) : LtiSessionViewState()
    data class Error(val errorType: ErrorType) : LtiSessionViewState()
}
