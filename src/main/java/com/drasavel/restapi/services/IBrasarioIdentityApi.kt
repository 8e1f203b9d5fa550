package com.drasavel.restapi.services

import com.drasavel.restapi.model.response.BrasarioIdentity
import rx.Observable

/** The signed-in user's guides identity, from the app's server. */
interface IBrasarioIdentityApi {
    /**
     * Emits the identity, or an error through onError.
     */
    fun brasarioIdentity(): Observable<BrasarioIdentity>
}
