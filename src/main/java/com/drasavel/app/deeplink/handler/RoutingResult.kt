package com.drasavel.app.deeplink.handler

/** What a [Router] made of a link. */
sealed class RoutingResult {
    /** The link's screen was started. */
    object Routed : RoutingResult()

    /** The router does not know the link. */
    object NotRouted : RoutingResult()

    /** The link is known, but its screen needs a signed-in user. */
    object NeedsLogin : RoutingResult()
}
