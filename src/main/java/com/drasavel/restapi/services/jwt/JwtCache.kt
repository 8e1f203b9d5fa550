package com.drasavel.restapi.services.jwt

/** The signed-in user's JWT, kept between requests until the server turns it down. */
class JwtCache {

    /**
     * Volatile because interceptors read it and fetchJwt writes it on different OkHttp threads.
     */
    @Volatile
    var jwt: String? = null

    fun clear() {
        jwt = null
    }
}
