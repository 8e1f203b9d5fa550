/*
 * Retrofit GETs for LTI documents, returning either a realm's whole document list or one document
 * by id.
 */
package com.drasavel.appv2.ui.courses.lti.api;

import kotlinx.coroutines.Deferred;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface LtiWebBackend {
    /**
     * With no leading slash, the path resolves relative to the base URL's own path; realm and
     * realm_id fill its first two segments.
     */
    @GET("{realm}/{realm_id}/documents")
    Deferred<LtiResponse> getLtiDetailsAsync(@Path("realm") String realm,
                           @Path("realm_id") long realmId);

    @GET("{realm}/{realm_id}/documents/{document_id}")
    Deferred<LtiResponse> getLtiDetailsAsync(@Path("realm") String realm,
                          @Path("realm_id") long realmId,
                          @Path("document_id") long documentId);
}
