package com.drasavel.app.util

import com.drasavel.app.logging.CrashLogManager
import com.drasavel.app.logging.Log

/** Reports a state the app should never reach: logged as an error, and kept with the crash report's breadcrumbs. */
fun reportAssertion(message: String) {
    Log.e("Assertion", message)
    // Only logs and adds a breadcrumb; nothing is thrown, so the app goes on.
    CrashLogManager.getInstance().log("Assertion: $message")
}
