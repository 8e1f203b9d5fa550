package com.drasavel.app.deeplink.handler

import android.content.Context
import android.net.Uri

/** Opens the screen a link names, if it is a link this router knows. */
interface Router {
    /**
     * Returns NotRouted for a link it does not know, so a ComposableRouter moves on to the next.
     */
    fun route(context: Context, uri: Uri): RoutingResult
}
