package com.drasavel.appv2.ui.annotations

import com.drasavel.appv2.ui.annotations.viewstate.AnnotationViewState

import kotlinx.coroutines.flow.FlowCollector

class AnnotationViewModelSubmitAnnotationRequestInvokeSuspendInlinedCollectClosure1x1(
    private val viewModel: AnnotationViewModel
) : FlowCollector<AnnotationViewState> {
    override suspend fun emit(value: AnnotationViewState) {
        viewModel.submitAnnotationMutableLiveData.value = value
    }
}
