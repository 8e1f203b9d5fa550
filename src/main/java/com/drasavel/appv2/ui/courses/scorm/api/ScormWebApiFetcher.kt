/*
 * Supplies the two network flows the SCORM screen needs. Session creation is passed unchanged to
 * the shared session fetcher, and package details come from a single backend call. Both flows are
 * cold, so no request starts until a collector subscribes.
 */
package com.drasavel.appv2.ui.courses.scorm.api

import com.drasavel.appv2.services.createsession.CreateSessionFetcher
import com.drasavel.appv2.ui.courses.scorm.ScormWebFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ScormWebApiFetcher(
    private val backend: ScormWebBackend,
    private val createSessionFetcher: CreateSessionFetcher
) : ScormWebFetcher {

    override fun createSession(
        cookieDomain: String
    ): Flow<SessionResponse> {
        return createSessionFetcher.createSession(cookieDomain)
    }


    override fun getScormDetails(
        realm: String,
        sectionId: Long,
        packageId: Long
    ): Flow<ScormResponse> {
        return flow {
            // Suspends until the backend result is ready, then emits it as the flow's single
            // value.
            emit(backend.getScormDetailsAsync(realm, sectionId, packageId).await())
        }
    }



}
