/*
 * Flow-based operations that load, start, submit, restore and save annotation assignments. Calls
 * that return a raw Response leave status checks to the caller, while the others emit parsed
 * response models.
 */
package com.drasavel.appv2.ui.annotations;

import com.drasavel.appv2.ui.annotations.api.AnnotationV2Response;
import com.drasavel.appv2.ui.annotations.api.StartAnnotationAssignmentV2Response;
import com.drasavel.appv2.ui.annotations.api.SubmitAnnotationRequestBody;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface AnnotationFetcher {
    Flow<AnnotationV2Response> annotationSignedUrlRequest(String signedXmlUrl);
    Flow<Response<ResponseBody>> getAnnotationsRequest(String annotationsUrl);
    /**
     * Takes the action as a String, so the AnnotationAction type-string mapping is left to the
     * caller.
     */
    Flow<AnnotationV2Response> submitAnnotationRequest(
        String annotationAction,
        SubmitAnnotationRequestBody submitAnnotationRequestBody
    );
    Flow<Response<Unit>> restoreAssignmentRequest(
        String restoreAssignmentEndpoint
    );
    /**
     * The annotations arrive as one String, paired with the signed URL that receives them.
     */
    Flow<Response<Unit>> updateAnnotations(String signedXmlUrl, String annotations);

    /**
     * Finds an assignment by its section and assignment identifiers rather than by a full URL.
     */
    Flow<AnnotationV2Response> newAnnotationRequest(String sectionId, String assignmentId);
    Flow<StartAnnotationAssignmentV2Response> startAnnotationAssignment(String startAnnotationEndpoint);
}
