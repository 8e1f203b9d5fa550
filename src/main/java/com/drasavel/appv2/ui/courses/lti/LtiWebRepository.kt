/*
 * Builds the stream of LTI session view states for the view model. Each getLtiDetails overload
 * asks the fetcher for the details and a session, then hands both flows and the converter to
 * onZip. It then applies onStart with Loading to the result.
 */
package com.drasavel.appv2.ui.courses.lti

import com.drasavel.appv2.base.coroutines.flow.onStart
import com.drasavel.appv2.base.coroutines.flow.onZip
import com.drasavel.appv2.ui.courses.lti.viewstate.LtiSessionViewState
import com.drasavel.appv2.ui.courses.lti.viewstate.LtiSessionViewStateConverter
import kotlinx.coroutines.flow.Flow

class LtiWebRepository(
    private val fetcher: LtiWebFetcher,
    private val converter: LtiSessionViewStateConverter
) {

    fun getLtiDetails(
        realm: String,
        sectionId: Long,
        documentId: Long,
        cookieDomain: String
    ): Flow<LtiSessionViewState> {
        return fetcher.getLtiDetails(
            realm,
            sectionId,
            documentId
        )
            .onZip(
                fetcher.createSession(cookieDomain),
                converter
            ).onStart(LtiSessionViewState.Loading)
    }

    /**
     * This is the same chain as the overload above, without a document id. The fetcher decides
     * which request that reaches, so any change to the chain must be made in both overloads.
     */
    fun getLtiDetails(
        realm: String,
        sectionId: Long,
        cookieDomain: String
    ): Flow<LtiSessionViewState> {
        return fetcher.getLtiDetails(
            realm,
            sectionId
        )
            .onZip(
                fetcher.createSession(cookieDomain),
                converter
            ).onStart(LtiSessionViewState.Loading)
    }
}
