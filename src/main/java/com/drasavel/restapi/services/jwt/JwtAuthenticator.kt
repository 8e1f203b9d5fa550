package com.drasavel.restapi.services.jwt

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Retrofit

/**
 * Fetches the user's JWT with the OAuth-signed Retrofit and keeps it in the cache; as an OkHttp authenticator it
 * answers a 401 by fetching a fresh one and retrying once.
 */
class JwtAuthenticator(retrofit: Retrofit, private val jwtCache: JwtCache) : Authenticator {

    private val backend = retrofit.create(JwtBackend::class.java)

    /** A new JWT from the server (null when it gives none), stored in the cache. */
    @Synchronized
    fun fetchJwt(): String? {
        // Blocks; @Synchronized makes concurrent callers fetch one after another, each getting its
        // own answer.
        val response = backend.getJwt().execute()
        // A failed answer stores null, which also clears whatever JWT was cached.
        val jwt = if (response.isSuccessful) response.body()?.jwt else null
        jwtCache.jwt = jwt
        return jwt
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // A prior response means this request is already the retry; returning null makes OkHttp
        // hand the 401 to the caller.
        if (response.priorResponse() != null) {
            return null // already retried with a fresh JWT
        }
        jwtCache.clear()
        // With no new JWT there is nothing to retry with, so the 401 stands.
        val jwt = fetchJwt() ?: return null
        return response.request().newBuilder().header(JwtSignerInterceptor.HEADER, JwtSignerInterceptor.PREFIX + jwt).build()
    }
}
