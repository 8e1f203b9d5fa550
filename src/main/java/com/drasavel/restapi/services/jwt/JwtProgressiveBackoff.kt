package com.drasavel.restapi.services.jwt

/**
 * How long to hold off the JWT-signed services after failures: nothing after a success, then 1 s, 2 s, 4 s, ...
 * up to a minute after each further failure in a row.
 */
class JwtProgressiveBackoff(private val clock: () -> Long = System::currentTimeMillis) {

    private var failures = 0
    private var notBefore = 0L

    /**
     * notBefore of 0 lets every request through.
     */
    @Synchronized
    fun canRequest(): Boolean = clock() >= notBefore

    @Synchronized
    fun onSuccess() {
        failures = 0
        notBefore = 0L
    }

    @Synchronized
    fun onFailure() {
        // Failures in a row give 1 s, 2 s, 4 s, 8 s, …, 32 s, then 64 s capped to 60 s; the shift
        // is capped at 16 so long failure runs never overflow the Long.
        val delay = minOf(MAX_DELAY_MS, BASE_DELAY_MS shl minOf(failures, 16))
        failures++
        notBefore = clock() + delay
    }

    companion object {
        const val BASE_DELAY_MS = 1000L
        const val MAX_DELAY_MS = 60_000L
    }
}
