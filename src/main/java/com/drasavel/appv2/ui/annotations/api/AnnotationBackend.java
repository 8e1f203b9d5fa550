/*
 * Retrofit declarations for annotation assignment calls, each returning a Deferred that the caller
 * awaits. Every target except newAnnotationRequestAsync comes as a full URL through @Url, so only
 * that call depends on the base URL and a path template.
 */
package com.drasavel.appv2.ui.annotations.api;

import kotlin.Unit;

import kotlinx.coroutines.Deferred;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface AnnotationBackend {
    @GET
    Deferred<AnnotationV2Response> annotationSignedUrlRequestAsync(@Url String signedXmlUrl);

    /**
     * Wrapping the body in Response lets the caller check the status and headers before reading
     * the stream.
     */
    @GET
    Deferred<Response<ResponseBody>> getAnnotationsRequestAsync(@Url String signedXmlUrl);

    @POST
    Deferred<AnnotationV2Response> submitAnnotationRequestAsync(
        @Url String action,
        @Body SubmitAnnotationRequestBody submitAnnotationRequestBody
    );

    @POST
    Deferred<Response<Unit>> restoreAssignmentRequestAsync(@Url String restoreAssignmentEndpoint);

    /**
     * Sends the caller-built RequestBody as XML and asks the store for AES256 server-side
     * encryption; Response<Unit> exposes only the status.
     */
    @Headers(value = {"Content-Type: application/xml", "x-amz-server-side-encryption: AES256"})
    @PUT
    Deferred<Response<Unit>> updateAnnotationsAsync(
        @Url String signedXmlUrl,
        @Body RequestBody requestBody
    );

    @GET("/v2/sections/{sectionId}/assignments/{assignmentId}")
    Deferred<AnnotationV2Response> newAnnotationRequestAsync(
        @Path("sectionId") String sectionId,
        @Path("assignmentId") String assignmentId
    );

    /**
     * The JSON body is a plain String, so how it is written depends on the converter registered
     * with Retrofit.
     */
    @POST
    Deferred<StartAnnotationAssignmentV2Response> startAnnotationAssignmentAsync(
        @Url String startAnnotationEndpoint,
        @Body String startAnnotationAssignmentRequestBodyJson
    );
}
