package com.drasavel.restapi.services.jwt

import retrofit2.Call
import retrofit2.http.GET

/** The API call (OAuth-signed, on the API host) that hands out a JWT for the signed-in user. */
interface JwtBackend {
    /**
     * Resolved against the base URL of the Retrofit that creates it.
     */
    @GET("jwt")
    fun getJwt(): Call<JwtResponse>
}

/**
 * jwt is nullable so an answer without the key still parses.
 */
data class JwtResponse(val jwt: String?)
