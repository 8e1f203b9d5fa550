/*
 * A directive carrying the identity data to send, with equality and hash based only on that data.
 * Because of this, Brasario's distinct treats enabled directives with equal data as duplicates.
 */
package com.drasavel.app.logging.brasario

import com.drasavel.restapi.model.response.BrasarioData

class TrackingEnabled(val brasarioData: BrasarioData?): BrasarioTrackingDirective() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingEnabled) return false

        if (brasarioData != other.brasarioData) return false

        return true
    }

    override fun hashCode(): Int {
        // Null data hashes to 0, matching equals, where two null-data instances are equal.
        return brasarioData?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TrackingEnabled(brasarioData=$brasarioData)"
    }
}
