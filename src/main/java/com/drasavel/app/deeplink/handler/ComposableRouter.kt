package com.drasavel.app.deeplink.handler

import android.content.Context
import android.net.Uri

/** Asks its routers in turn; the first that knows the link (routes it, or needs a login for it) decides. */
class ComposableRouter(private vararg val routers: Router) : Router {

    override fun route(context: Context, uri: Uri): RoutingResult {
        for (router in routers) {
            val result = router.route(context, uri)
            // NeedsLogin also ends the search, so later routers never see a link an earlier one
            // claimed.
            if (result != RoutingResult.NotRouted) {
                return result
            }
        }
        return RoutingResult.NotRouted
    }
}
