package com.drasavel.appv2.ui.annotations

import com.drasavel.appv2.base.state.ResponseState

import kotlinx.coroutines.flow.FlowCollector

class AnnotationViewModelRestoreAssignmentRequestInvokeSuspendInlinedCollectClosure1x1(private val viewModel: AnnotationViewModel) : FlowCollector<ResponseState<Unit>> {
    override suspend fun emit(value: ResponseState<Unit>) {
        viewModel.restoreAnnotationMutableLiveData.value = value
    }
}
