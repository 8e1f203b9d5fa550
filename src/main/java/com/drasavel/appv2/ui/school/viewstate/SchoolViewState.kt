/*
 * Sealed set of school screen states: a singleton Loading, Data with details, or Error with its
 * ErrorType.
 */
package com.drasavel.appv2.ui.school.viewstate

import com.drasavel.appv2.base.api.ErrorType

sealed class SchoolViewState {
    object Loading : SchoolViewState()
    data class Data(val schoolData: SchoolData) : SchoolViewState()
    data class Error(val errorType: ErrorType) : SchoolViewState()
}
