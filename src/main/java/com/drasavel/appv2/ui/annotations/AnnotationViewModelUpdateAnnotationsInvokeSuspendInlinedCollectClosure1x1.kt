package com.drasavel.appv2.ui.annotations

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.state.ResponseState

import kotlinx.coroutines.flow.FlowCollector

class AnnotationViewModelUpdateAnnotationsInvokeSuspendInlinedCollectClosure1x1(private val viewModel: AnnotationViewModel) : FlowCollector<ResponseState<Unit>> {
    override suspend fun emit(value: ResponseState<Unit>) {
        viewModel.isAutoSaveTimeout = value is ResponseState.Error && value.errorType == ErrorType.FORBIDDEN_403
        viewModel.updateAnnotationMutableLiveData.value = value
    }
}
