package com.drasavel.app.util

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/** Keeps the subscription with the others, to be cleared together. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun CompositeSubscription.add(subscription: Subscription) {
    // The member add wins over this extension, so this does not recurse.
    this.add(subscription)
}
