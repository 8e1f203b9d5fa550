/*
 * Implements LtiWebFetcher by wrapping backend calls in cold flows and passing session creation on
 * to CreateSessionFetcher. Each details flow makes its request only when collected, and again on
 * every new collection.
 */
package com.drasavel.appv2.ui.courses.lti.api

import com.drasavel.appv2.services.createsession.CreateSessionFetcher
import com.drasavel.appv2.ui.courses.lti.LtiWebFetcher
import com.drasavel.appv2.ui.courses.scorm.api.SessionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LtiWebApiFetcher(
    private val backend: LtiWebBackend,
    private val createSessionFetcher: CreateSessionFetcher
) : LtiWebFetcher {

    override fun getLtiDetails(
        realm: String,
        sectionId: Long,
        documentId: Long
    ): Flow<LtiResponse> {
        return flow {
            // await suspends until the backend result arrives. If it throws, the exception reaches
            // the collector and nothing is emitted.
            emit(
                backend.getLtiDetailsAsync(
                    realm,
                    sectionId,
                    documentId
                ).await()
            )
        }
    }

    override fun getLtiDetails(realm: String, sectionId: Long): Flow<LtiResponse> {
        return flow {
            emit(
                backend.getLtiDetailsAsync(
                    realm,
                    sectionId
                ).await()
            )
        }
    }

    /**
     * The CreateSessionFetcher flow is returned as it is, with no extra wrapping.
     */
    override fun createSession(cookieDomain: String): Flow<SessionResponse> {
        return createSessionFetcher.createSession(cookieDomain)
    }
}
