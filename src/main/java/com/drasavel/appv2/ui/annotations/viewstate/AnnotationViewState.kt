/*
 * The three states the annotation screen can be in: loading, converted data, or an error type.
 */
package com.drasavel.appv2.ui.annotations.viewstate

import com.drasavel.appv2.base.api.ErrorType

sealed class AnnotationViewState {
    object Loading : AnnotationViewState()
    data class Data(val data: AnnotationData) : AnnotationViewState()
    data class Error(val errorType: ErrorType) : AnnotationViewState()
}
