/*
 * Builds the session-creation view-state flow from the fetcher's stream for a cookie domain. It
 * hands each result to the converter through onMap and gives CreateSessionViewState.Loading to
 * onStart.
 */
package com.drasavel.appv2.services.createsession

import com.drasavel.appv2.base.coroutines.flow.onMap
import com.drasavel.appv2.base.coroutines.flow.onStart
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewState
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewStateConverter

import kotlinx.coroutines.flow.Flow

class CreateSessionRepository(
    private val fetcher: CreateSessionFetcher,
    private val converter: CreateSessionViewStateConverter
) {
    /**
     * cookieDomain reaches the fetcher unchanged, and the chain is assembled anew on each call.
     */
    fun createSession(cookieDomain: String): Flow<CreateSessionViewState> =
        fetcher.createSession(cookieDomain)
            .onMap(converter)
            .onStart(CreateSessionViewState.Loading)
}
