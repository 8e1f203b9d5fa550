/*
 * Retrofit endpoint that starts a session through a GET request to sessionstart.
 */
package com.drasavel.appv2.services.createsession.api;

import com.drasavel.appv2.ui.courses.scorm.api.SessionResponse;

import kotlinx.coroutines.Deferred;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CreateSessionBackend {
    /**
     * The relative path resolves against the Retrofit base URL, and cookieDomain is sent as the
     * domain query value.
     */
    @GET(value = "sessionstart")
    Deferred<SessionResponse> createSessionAsync(@Query("domain") String cookieDomain);
}
