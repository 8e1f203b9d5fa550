/*
 * The states a course app screen can be in: loading, loaded data or a failure with its error type.
 */
package com.drasavel.appv2.ui.courseapp.viewstate

import com.drasavel.appv2.base.api.ErrorType

sealed class CourseAppViewState {
    data class Data(val data: CourseAppData) : CourseAppViewState()
    data class Error(val errorType: ErrorType) : CourseAppViewState()
    object Loading : CourseAppViewState()
}
