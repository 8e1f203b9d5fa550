package com.drasavel.app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.drasavel.app.logging.Log

/** Opens the url in the browser (or the app that handles it); does nothing but log if none can. */
fun Context.openUrl(url: String) {
    try {
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Log.warn("openUrl", "No app opens $url", e)
    }
}
