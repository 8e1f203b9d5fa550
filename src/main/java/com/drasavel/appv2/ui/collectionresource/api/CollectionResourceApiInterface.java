/*
 * Retrofit endpoint that returns launch data for a resource application; appId fills the app_id
 * path segment.
 */
package com.drasavel.appv2.ui.collectionresource.api;

import kotlinx.coroutines.Deferred;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CollectionResourceApiInterface {
    @GET("/v2/resources/applications/{app_id}/launch")
    Deferred<LaunchCollectionResourceResponse> launchCourseAppAsync(@Path("app_id") long appId);
}
