package com.drasavel.app.logging.brasario

import com.drasavel.restapi.model.response.BrasarioIdentity

/** Keeps the last guides identity across launches. */
interface BrasarioDataStore {
    /**
     * May return null, so callers must handle a missing identity.
     */
    fun load(): BrasarioIdentity?
    fun save(brasarioIdentity: BrasarioIdentity)
}
