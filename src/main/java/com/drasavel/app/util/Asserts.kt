package com.drasavel.app.util

import com.drasavel.app.logging.Log

/** Reports a state that should never happen; the caller carries on with its fallback. */
fun assertionFailed(message: String) {
    // Only logs and never throws, so the caller's fallback always runs.
    Log.e("Asserts", message)
}
