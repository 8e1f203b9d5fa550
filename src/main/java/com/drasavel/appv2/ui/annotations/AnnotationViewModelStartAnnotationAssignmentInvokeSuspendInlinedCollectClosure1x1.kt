package com.drasavel.appv2.ui.annotations

import com.drasavel.appv2.ui.annotations.viewstate.StartAnnotationViewState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates [AnnotationViewModel.startAnnotationAssignmentMutableLiveData]
 *
 * @param viewModel [AnnotationViewModel] used to update the livedata with
 * StartAnnotationViewState
 */
class AnnotationViewModelStartAnnotationAssignmentInvokeSuspendInlinedCollectClosure1x1(
    private val viewModel: AnnotationViewModel
) : FlowCollector<StartAnnotationViewState> {
    override suspend fun emit(value: StartAnnotationViewState) {
        viewModel.startAnnotationAssignmentMutableLiveData.value = value
    }
}
