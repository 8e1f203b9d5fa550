package com.drasavel.app.logging.brasario

import com.drasavel.restapi.services.IBrasarioIdentityApi

/** Makes the identity API for the signed-in user; null when nobody is signed in. */
interface IBrasarioIdentityApiFactory {
    /**
     * Callers must check for null before making any identity call.
     */
    fun createApi(): IBrasarioIdentityApi?
}
