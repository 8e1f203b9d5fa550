/*
 * Retrofit calls for course apps: the list fills a path template with sectionId, while launch
 * takes a full URL.
 */
package com.drasavel.appv2.ui.courseapp.api;

import kotlinx.coroutines.Deferred;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface CourseAppBackend {
    @GET("/v2/sections/{sectionId}/applications")
    Deferred<CourseAppResponse> getCourseAppListAsync(@Path("sectionId") long sectionId);

    @GET
    Deferred<LaunchCourseAppResponse> launchCourseAppAsync(@Url String launchUrl);
}
