package com.drasavel.appv2.services.createsession.viewstate

import com.drasavel.appv2.base.api.ErrorType

/**
 * Loading carries no data, so it is a single shared object.
 */
sealed class CreateSessionViewState {
    data class Data(val cookies: List<CookieData>) : CreateSessionViewState()

    data class Error(val errorType: ErrorType) : CreateSessionViewState()

    object Loading : CreateSessionViewState()
}
