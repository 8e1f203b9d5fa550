package com.drasavel.appv2.ui.courses.scorm.api

import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path

/** A SCORM package of a realm's materials: its title and the address of its page. */
interface ScormWebBackend {
    /**
     * realm_id is filled from the sectionId parameter, whatever the realm is.
     */
    @GET("{realm}/{realm_id}/packages/{package_id}")
    fun getScormDetailsAsync(
        @Path("realm") realm: String,
        @Path("realm_id") sectionId: Long,
        @Path("package_id") packageId: Long
    ): Deferred<ScormResponse>
}
