/*
 * Exposes each annotation request from the fetcher as a flow of view states. The response flow
 * goes through a matching converter with onMap and gets a loading state with onStart. Callers
 * collect the returned flow, and the repository keeps no state between calls. Only the update call
 * retries failed attempts.
 */
package com.drasavel.appv2.ui.annotations

import com.drasavel.appv2.base.coroutines.flow.onMap
import com.drasavel.appv2.base.coroutines.flow.onStart
import com.drasavel.appv2.base.state.ResponseState
import com.drasavel.appv2.ui.annotations.api.SubmitAnnotationRequestBody
import com.drasavel.appv2.ui.annotations.viewstate.AnnotationViewState
import com.drasavel.appv2.ui.annotations.viewstate.AnnotationViewStateConverter
import com.drasavel.appv2.ui.annotations.viewstate.AnnotationsActionViewStateConverter
import com.drasavel.appv2.ui.annotations.viewstate.StartAnnotationViewState
import com.drasavel.appv2.ui.annotations.viewstate.StartAssignmentViewStateConverter
import com.drasavel.appv2.ui.annotations.viewstate.update.GetAnnotationViewStateConverter
import com.drasavel.appv2.ui.annotations.viewstate.update.UpdateAnnotationViewStateConverter
import kotlinx.coroutines.flow.retry
import java.net.UnknownHostException

class AnnotationRepository(
    private val fetcher: AnnotationFetcher,
    private val annotationViewStateConverter: AnnotationViewStateConverter,
    private val annotationsActionConverter: AnnotationsActionViewStateConverter,
    private val startAssignmentAnnotationConverter: StartAssignmentViewStateConverter,
    private val updateAnnotationViewStateConverter: UpdateAnnotationViewStateConverter,
    private val getAnnotationViewStateConverter: GetAnnotationViewStateConverter
) {
    /**
     * This call and submitAnnotationRequest share annotationViewStateConverter and both start with
     * AnnotationViewState.Loading.
     */
    fun newAnnotationRequest(sectionId: String, assignmentId: String) =
        fetcher.newAnnotationRequest(sectionId, assignmentId).onMap(annotationViewStateConverter)
            .onStart(AnnotationViewState.Loading)

    /**
     * Uses its own converter and loading type for starting an assignment.
     */
    fun startAnnotationAssignment(url: String) =
        fetcher.startAnnotationAssignment(url).onMap(startAssignmentAnnotationConverter)
            .onStart(StartAnnotationViewState.Loading)

    /**
     * Reuses the update converter, so a restore produces the same view-state type as
     * updateAnnotations.
     */
    fun restoreAssignmentRequest(requestUrl: String) =
        fetcher.restoreAssignmentRequest(requestUrl).onMap(updateAnnotationViewStateConverter)
            .onStart(ResponseState.Loading)

    /**
     * Signed-URL responses go through the actions converter and use the generic
     * ResponseState.Loading.
     */
    fun annotationSignedUrlRequest(requestUrl: String) =
        fetcher.annotationSignedUrlRequest(requestUrl).onMap(annotationsActionConverter)
            .onStart(ResponseState.Loading)

    /**
     * Fetching annotations uses its own converter but also starts with ResponseState.Loading.
     */
    fun getAnnotationsRequest(requestUrl: String) =
        fetcher.getAnnotationsRequest(requestUrl).onMap(getAnnotationViewStateConverter)
            .onStart(ResponseState.Loading)

    fun updateAnnotations(url: String, data: String) = fetcher.updateAnnotations(url, data)
        .retry(4) { throwable -> throwable is Exception && throwable !is UnknownHostException }
        .onMap(updateAnnotationViewStateConverter)
        .onStart(ResponseState.Loading)

    /**
     * The request body is passed to the fetcher as given.
     */
    fun submitAnnotationRequest(
        requestUrl: String,
        submitAnnotationRequestBody: SubmitAnnotationRequestBody
    ) = fetcher.submitAnnotationRequest(requestUrl, submitAnnotationRequestBody)
        .onMap(annotationViewStateConverter)
        .onStart(AnnotationViewState.Loading)
}
