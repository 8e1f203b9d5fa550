package com.drasavel.app.util

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/** Hides the view (GONE) when [gone], shows it otherwise. */
fun View.setGone(gone: Boolean) {
    // VISIBLE and GONE, never INVISIBLE: a hidden view gives up its space.
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Shows the message in a snackbar at the bottom of the view's window. */
@JvmName("showSnackbarOn")
fun Context.showSnackbar(message: String, view: View) {
    // Snackbar walks up from view to a suitable parent, so view need not be the root.
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
}

/**
 * Form for Java callers, who cannot call the extension as a member.
 */
fun showSnackbar(context: Context, message: String, view: View) = context.showSnackbar(message, view)

/** Shows a short message to the user in a snackbar on the view. */
fun Context.showMessage(message: String, view: View) = showSnackbar(message, view)

/** Keeps the subscription with the others, to be cleared together. */
fun CompositeSubscription.addSubscription(subscription: Subscription) {
    add(subscription)
}

/** The id of a course app in its launch link (…/applications/{appId}/launch), or the last part of the link. */
fun String.toCourseAppId(): String {
    val segments = Uri.parse(this).pathSegments
    val index = segments.indexOf("applications")
    // For example, /x/applications/42/launch gives 42; a link without that segment gives its last
    // segment, or empty text when it has no path.
    return if (index >= 0 && index + 1 < segments.size) segments[index + 1] else segments.lastOrNull().orEmpty()
}
