/*
 * Starts a session for the given cookie domain and emits the SessionResponse as a coroutine Flow.
 */
package com.drasavel.appv2.services.createsession;

import com.drasavel.appv2.ui.courses.scorm.api.SessionResponse;

import kotlinx.coroutines.flow.Flow;

public interface CreateSessionFetcher {
    Flow<SessionResponse> createSession(String cookieDomain);
}
