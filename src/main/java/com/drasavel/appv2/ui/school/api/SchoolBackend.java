/*
 * Retrofit call for a school's details; the leading slash resolves the path from the base URL's
 * host.
 */
package com.drasavel.appv2.ui.school.api;

import kotlinx.coroutines.Deferred;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SchoolBackend {
    @GET("/v1/schools/{schoolId}")
    Deferred<SchoolResponse> getSchoolDetailsAsync(@Path("schoolId") long schoolId);
}
