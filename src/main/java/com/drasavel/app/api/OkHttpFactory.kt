package com.drasavel.app.api

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The app's one OkHttp client, for the calls that need no OAuth signature (school search). */
object OkHttpFactory {

    /**
     * Built once, on first use (Kotlin's lazy is synchronized by default), then shared by every
     * caller, so all share one connection pool and the 30-second timeouts.
     */
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** The app's client, for the API classes built with one. */
    @JvmStatic
    fun createClient(): OkHttpClient = client
}
