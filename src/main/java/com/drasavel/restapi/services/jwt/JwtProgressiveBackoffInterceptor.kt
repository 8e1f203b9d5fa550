package com.drasavel.restapi.services.jwt

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/** Refuses requests while the backoff holds, and tells it how each request went (a 401 or 5xx is a failure). */
class JwtProgressiveBackoffInterceptor(private val backoff: JwtProgressiveBackoff) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Thrown as IOException so callers handle it like a network error; nothing is sent and the
        // backoff is not extended.
        if (!backoff.canRequest()) {
            throw IOException("Backing off after failed requests")
        }
        val response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            backoff.onFailure()
            throw e
        }
        // Any other status, including other 4xx, counts as a success and resets the delay.
        if (response.code() == 401 || response.code() >= 500) backoff.onFailure() else backoff.onSuccess()
        return response
    }
}
