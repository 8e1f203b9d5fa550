package com.drasavel.appv2.ui.annotations

import com.drasavel.appv2.base.state.ResponseState

import kotlinx.coroutines.flow.FlowCollector

class AnnotationViewModelAnnotationSignedUrlRequestInvokeSuspendInlinedCollectClosure1x1(private val viewModel: AnnotationViewModel) :
    FlowCollector<ResponseState<AnnotationAssignmentSignedUrl>> {
    override suspend fun emit(value: ResponseState<AnnotationAssignmentSignedUrl>) {
        viewModel.getPutAnnotationUrlFromViewState(value)
        viewModel.annotationSignedUrlMutableLiveData.value = value
    }
}
