/*
 * Loading, data or error states for starting an annotation, like AnnotationViewState but carrying
 * StartAnnotationData.
 */
package com.drasavel.appv2.ui.annotations.viewstate

import com.drasavel.appv2.base.api.ErrorType

sealed class StartAnnotationViewState {
    object Loading : StartAnnotationViewState()
    data class Data(val data: StartAnnotationData) : StartAnnotationViewState()
    data class Error(val errorType: ErrorType) : StartAnnotationViewState()
}
