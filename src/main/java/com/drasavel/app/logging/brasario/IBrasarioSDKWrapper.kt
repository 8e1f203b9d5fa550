package com.drasavel.app.logging.brasario

import com.drasavel.restapi.model.response.BrasarioData

/** What Brasario asks of the guides SDK: identify the user, flush and reset at logout, reset when tracking stops. */
interface IBrasarioSDKWrapper {
    /**
     * The parameter is nullable, so implementations must accept null.
     */
    fun sendData(data: BrasarioData?)
    fun flushAndReset()
    fun resetSdk()
}
