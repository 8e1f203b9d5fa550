package com.drasavel.restapi.services.jwt

import okhttp3.Interceptor
import okhttp3.Response

/** Signs each request with the cached JWT (fetching one first when none is cached); a 401 drops it and retries once. */
class JwtSignerInterceptor(
    private val jwtCache: JwtCache,
    private val jwtAuthenticator: JwtAuthenticator
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // When no JWT can be had the request goes out unsigned.
        val jwt = jwtCache.jwt ?: jwtAuthenticator.fetchJwt()
        val request = chain.request()
        val response = chain.proceed(
            if (jwt == null) request else request.newBuilder().header(HEADER, PREFIX + jwt).build()
        )
        // An unsigned request's 401 is returned as is, without a retry.
        if (response.code() != 401 || jwt == null) {
            return response
        }
        // The first response must be closed before proceeding again so its connection is released.
        response.close()
        jwtCache.clear()
        // If no fresh JWT comes back, the request is retried unsigned.
        val fresh = jwtAuthenticator.fetchJwt() ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(HEADER, PREFIX + fresh).build())
    }

    companion object {
        const val HEADER = "Authorization"
        const val PREFIX = "Bearer "
    }
}
