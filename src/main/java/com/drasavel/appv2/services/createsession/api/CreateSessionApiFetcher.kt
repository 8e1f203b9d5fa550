/*
 * Wraps the backend's session call in a cold flow, so no request is made until the flow is
 * collected.
 */
package com.drasavel.appv2.services.createsession.api

import com.drasavel.appv2.services.createsession.CreateSessionFetcher
import com.drasavel.appv2.ui.courses.scorm.api.SessionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CreateSessionApiFetcher(private val backend: CreateSessionBackend) : CreateSessionFetcher {
    override fun createSession(cookieDomain: String): Flow<SessionResponse> = flow {
        // Suspends on await and emits the single session response.
        emit(backend.createSessionAsync(cookieDomain).await())
    }
}
