package com.drasavel.app.di.app

import com.drasavel.restapi.services.jwt.JwtAuthenticator
import com.drasavel.restapi.services.jwt.JwtCache
import com.drasavel.restapi.services.jwt.JwtProgressiveBackoff
import com.drasavel.restapi.services.jwt.JwtProgressiveBackoffInterceptor
import com.drasavel.restapi.services.jwt.JwtSignerInterceptor

import retrofit2.Retrofit

/** The JWT that the v2 services take: fetched with the OAuth-signed Retrofit, cached, signed onto requests. */
class JwtModule {

    // The signer and the authenticator read and fill the same cache.
    private val jwtCache by lazy { JwtCache() }

    /**
     * One cache per module instance: lazy builds it on the first call, and every later call
     * returns that same cache.
     */
    fun provideJwtCache(): JwtCache = jwtCache

    fun provideJwtAuthenticator(retrofit: Retrofit, jwtCache: JwtCache): JwtAuthenticator =
        JwtAuthenticator(retrofit, jwtCache)

    fun provideJwtSignerInterceptor(jwtCache: JwtCache, jwtAuthenticator: JwtAuthenticator): JwtSignerInterceptor =
        JwtSignerInterceptor(jwtCache, jwtAuthenticator)

    /**
     * A new backoff on each call, so the backoff's state is shared only if the graph reuses one
     * instance.
     */
    fun provideJwtProgressiveBackoff(): JwtProgressiveBackoff = JwtProgressiveBackoff()

    fun provideJwtProgressiveBackoffInterceptor(jwtProgressiveBackoff: JwtProgressiveBackoff): JwtProgressiveBackoffInterceptor =
        JwtProgressiveBackoffInterceptor(jwtProgressiveBackoff)
}
