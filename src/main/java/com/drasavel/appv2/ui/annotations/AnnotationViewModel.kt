/*
 * Runs annotation network requests through the repository and republishes every response state
 * each one emits on a LiveData kept for that request. Each public request method launches a
 * coroutine, collects the repository's flow and sets the matching mutable LiveData, while
 * observers read the read-only views. The signed-URL request also pulls out the PUT action URL and
 * posts it separately. The update request records whether the last save was refused with a 403.
 * The remaining public vars are plain state that callers read and write.
 */
package com.drasavel.appv2.ui.annotations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drasavel.appv2.base.BaseViewModel
import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.state.ResponseState
import com.drasavel.appv2.ui.annotations.api.SubmitAnnotationRequestBody
import com.drasavel.appv2.ui.annotations.viewstate.AnnotationViewState
import com.drasavel.appv2.ui.annotations.viewstate.StartAnnotationViewState
import com.drasavel.appv2.ui.annotations.viewstate.action.ActionMethod
import com.drasavel.appv2.ui.annotations.viewstate.action.AnnotationActionData
import java.sql.Timestamp
import kotlinx.coroutines.launch

class AnnotationViewModel(private val repository: AnnotationRepository) : BaseViewModel() {

    internal val newAnnotationMutableLiveData = MutableLiveData<AnnotationViewState>()
    val newAnnotationLiveData: LiveData<AnnotationViewState>
        get() = newAnnotationMutableLiveData

    internal val annotationSignedUrlMutableLiveData =
        MutableLiveData<ResponseState<AnnotationActionData>>()
    val annotationSignedUrlLiveData: MutableLiveData<ResponseState<AnnotationActionData>>
        get() = annotationSignedUrlMutableLiveData

    internal val updateAnnotationMutableLiveData = MutableLiveData<ResponseState<Unit>>()
    val updateAnnotationLiveData: LiveData<ResponseState<Unit>>
        get() = updateAnnotationMutableLiveData

    internal val startAnnotationAssignmentMutableLiveData =
        MutableLiveData<StartAnnotationViewState>()
    val startAnnotationAssignmentLiveData: LiveData<StartAnnotationViewState>
        get() = startAnnotationAssignmentMutableLiveData

    internal val submitAnnotationMutableLiveData = MutableLiveData<AnnotationViewState>()
    val submitAnnotationLiveData: LiveData<AnnotationViewState>
        get() = submitAnnotationMutableLiveData

    internal val restoreAnnotationMutableLiveData = MutableLiveData<ResponseState<Unit>>()
    val restoreAnnotationLiveData: LiveData<ResponseState<Unit>>
        get() = restoreAnnotationMutableLiveData

    internal val getAnnotationMutableLiveData = MutableLiveData<ResponseState<String>>()
    val getAnnotationLiveData: LiveData<ResponseState<String>>
        get() = getAnnotationMutableLiveData

    private val putAnnotationUrlMutableLiveData = MutableLiveData<String?>()
    val putAnnotationUrlLiveData: LiveData<String?>
        get() = putAnnotationUrlMutableLiveData
    var annotationActionUrl: String? = null

    var actionStatus = ActionStatus.EMPTY
    var isAutoSaveTimeout = false
    var annotationRestoreUrl: String? = null
    var getAnnotationUrl: String? = null
    var putAnnotationUrl: String? = null
    /**
     * Starts at the time the view model is constructed, not at any server time.
     */
    var maxTimeStamp: Timestamp = Timestamp(System.currentTimeMillis())

    // Takes the URL of the PUT action from a successful response.
    internal fun getPutAnnotationUrlFromViewState(viewState: ResponseState<AnnotationActionData>) {
        // Loading and error states leave putAnnotationUrl and its LiveData untouched, so the last
        // known PUT URL survives a failed refresh.
        if (viewState is ResponseState.Success) {
            putAnnotationUrl =
                viewState.data.annotationActions.find { it.method == ActionMethod.PUT }?.url
            // postValue delivers later on the main thread, so observers of the signed-URL state
            // can fire before this LiveData changes. The putAnnotationUrl field, however, is
            // already updated by then.
            putAnnotationUrlMutableLiveData.postValue(putAnnotationUrl)
        }
    }

    fun annotationSignedUrlRequest(requestUrl: String) {
        // Each call launches its own coroutine, so two overlapping calls both keep collecting and
        // their emissions interleave on the same LiveData.
        viewModelScope().launch {
            repository.annotationSignedUrlRequest(
                requestUrl = requestUrl
            ).collect { value ->
                getPutAnnotationUrlFromViewState(value)
                // The PUT URL is extracted before this assignment, so an observer of this LiveData
                // can already read putAnnotationUrl for the same response.
                annotationSignedUrlMutableLiveData.value = value
            }
        }
    }

    fun getAnnotationsRequest(requestUrl: String) {
        viewModelScope().launch {
            repository.getAnnotationsRequest(
                requestUrl = requestUrl
            ).collect { value ->
                getAnnotationMutableLiveData.value = value
            }
        }
    }

    fun newAnnotationRequest(sectionId: String, assignmentId: String) {
        viewModelScope().launch {
            repository.newAnnotationRequest(
                sectionId = sectionId,
                assignmentId = assignmentId
            ).collect { value ->
                newAnnotationMutableLiveData.value = value
            }
        }
    }

    fun restoreAssignmentRequest(requestUrl: String) {
        viewModelScope().launch {
            repository.restoreAssignmentRequest(
                requestUrl = requestUrl
            ).collect { value ->
                restoreAnnotationMutableLiveData.value = value
            }
        }
    }

    fun startAnnotationAssignment(url: String) {
        viewModelScope.launch {
            repository.startAnnotationAssignment(
                url = url
            ).collect { value ->
                startAnnotationAssignmentMutableLiveData.value = value
            }
        }
    }

    fun submitAnnotationRequest(
        requestUrl: String,
        submitAnnotationRequestBody: SubmitAnnotationRequestBody
    ) {
        viewModelScope().launch {
            repository.submitAnnotationRequest(
                requestUrl = requestUrl,
                submitAnnotationRequestBody = submitAnnotationRequestBody
            ).collect { value ->
                submitAnnotationMutableLiveData.value = value
            }
        }
    }

    fun updateAnnotations(url: String, data: String) {
        // Cleared before the request starts, so a 403 from an earlier save does not linger while
        // the new one is pending.
        isAutoSaveTimeout = false
        viewModelScope().launch {
            repository.updateAnnotations(
                url = url,
                data = data
            ).collect { value ->
                isAutoSaveTimeout = value is ResponseState.Error && value.errorType == ErrorType.FORBIDDEN_403
                // The flag is set first so observers reacting to this value see the matching
                // isAutoSaveTimeout.
                updateAnnotationMutableLiveData.value = value
            }
        }
    }
}
