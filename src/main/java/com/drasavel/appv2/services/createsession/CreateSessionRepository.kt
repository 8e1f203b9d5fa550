package com.drasavel.appv2.services.createsession

import com.drasavel.appv2.base.coroutines.flow.onMap
import com.drasavel.appv2.base.coroutines.flow.onStart
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewState
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewStateConverter

import rc.b_2

class CreateSessionRepository(
    private val fetcher: CreateSessionFetcher,
    private val converter: CreateSessionViewStateConverter
) {
    fun createSession(cookieDomain: String): b_2<CreateSessionViewState> =
        fetcher.createSession(cookieDomain)
            .onMap(converter)
            .onStart(CreateSessionViewState.Loading)
}
