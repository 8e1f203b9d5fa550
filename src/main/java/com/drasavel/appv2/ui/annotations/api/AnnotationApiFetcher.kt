/*
 * Wraps each AnnotationBackend call that returns a deferred result in a cold Flow that emits
 * exactly one value. Nothing runs when a method is called: collecting the flow starts the backend
 * request, suspends on await, and emits the result. Each collection sends a new request, and
 * failures from await reach the collector as flow exceptions. Only updateAnnotations does any work
 * up front, converting its string before the flow exists.
 */
package com.drasavel.appv2.ui.annotations.api

import com.drasavel.appv2.base.util.ApiRequestHelper
import com.drasavel.appv2.ui.annotations.AnnotationFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * apiRequestHelper is used only by updateAnnotations.
 */
class AnnotationApiFetcher(
    private val backend: AnnotationBackend,
    private val apiRequestHelper: ApiRequestHelper
) : AnnotationFetcher {
    override fun annotationSignedUrlRequest(requestUrl: String): Flow<AnnotationV2Response> {
        // The request starts inside the builder, so a flow that is never collected never reaches
        // the backend.
        return flow {
            val deferredResponse = backend.annotationSignedUrlRequestAsync(requestUrl)
            emit(deferredResponse.await())
        }
    }

    override fun getAnnotationsRequest(requestUrl: String): Flow<Response<ResponseBody>> {
        return flow {
            val deferredResponse = backend.getAnnotationsRequestAsync(requestUrl)
            emit(deferredResponse.await())
        }
    }

    override fun newAnnotationRequest(sectionId: String, assignmentId: String): Flow<AnnotationV2Response> {
        return flow {
            val deferredResponse = backend.newAnnotationRequestAsync(sectionId, assignmentId)
            emit(deferredResponse.await())
        }
    }

    override fun restoreAssignmentRequest(requestUrl: String): Flow<Response<Unit>> {
        return flow {
            val deferredResponse = backend.restoreAssignmentRequestAsync(requestUrl)
            emit(deferredResponse.await())
        }
    }

    override fun startAnnotationAssignment(url: String): Flow<StartAnnotationAssignmentV2Response> {
        return flow {
            // The fixed string "{}" is always the second argument, so callers pass only the URL.
            val deferredResponse = backend.startAnnotationAssignmentAsync(url, "{}")
            emit(deferredResponse.await())
        }
    }

    override fun submitAnnotationRequest(
        requestUrl: String,
        submitAnnotationRequestBody: SubmitAnnotationRequestBody
    ): Flow<AnnotationV2Response> {
        return flow {
            val deferredResponse = backend.submitAnnotationRequestAsync(
                requestUrl,
                submitAnnotationRequestBody
            )
            emit(deferredResponse.await())
        }
    }

    override fun updateAnnotations(url: String, data: String): Flow<Response<Unit>> {
        // This runs when updateAnnotations is called, not when the flow is collected. One body is
        // reused across collections, and any exception it throws reaches the caller directly
        // instead of going through the flow.
        val body = apiRequestHelper.stringToRequestBody(data)
        return flow {
            val deferredResponse = backend.updateAnnotationsAsync(url, body)
            emit(deferredResponse.await())
        }
    }
}
