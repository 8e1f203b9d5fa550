package com.drasavel.app.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.drasavel.app.deeplink.handler.ComposableRouter
import com.drasavel.app.deeplink.handler.RoutingResult
import com.drasavel.app.di.activity.activityComponent
import com.drasavel.app.ui.login.LoginSearchActivity
import com.drasavel.app.util.reportAssertion
import javax.inject.Inject

/**
 * Handles incoming deep link [Intent]s by delegating the handling to the [ComposableRouter].
 * There's some additional logic to handle the case where the user has to log-in; in that case,
 * show the Login activity. In almost all cases, this will just forward the Intent to a different
 * Activity that handles the request. After this Activity finishes doing its work, it finishes itself.
 */
class RouterActivity : Activity() {

    companion object {
        val tag = RouterActivity::class.java.simpleName
    }

    @Inject
    lateinit var composableRouter: ComposableRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so composableRouter is set before any later step
        // uses it.
        activityComponent().inject(this)

        super.onCreate(savedInstanceState)

        val uri = intent.data

        // A launch without data has nothing to route; it is reported and the Activity closes at
        // once.
        if (uri == null) {
            reportAssertion("RouterActivity called with null uri")
            finish()
            return
        }

        val result = composableRouter.route(this, uri)
        // On NeedsLogin the Activity stays open, so the login result comes back to
        // onActivityResult with request code 1.
        when (result) {
            is RoutingResult.Routed -> finish()
            is RoutingResult.NotRouted -> {
                reportAssertion("No route found for uri: $uri")
                finish()
            }
            is RoutingResult.NeedsLogin -> startActivityForResult(Intent(this, LoginSearchActivity::class.java), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the login started in onCreate; after it succeeds, the original link is
        // routed again from this Activity's own intent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val originalUri = this.intent.data
            when (originalUri) {
                null -> reportAssertion("RouterActivity with no Uri after login")
                else -> when (composableRouter.route(this, originalUri)) {
                    is RoutingResult.Routed -> finish()
                    is RoutingResult.NotRouted -> {
                        reportAssertion("No route found for uri after login: $originalUri")
                        finish()
                    }
                    is RoutingResult.NeedsLogin ->
                        reportAssertion("No route needs login after successful login: $originalUri")
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // Reached on every path, so the Activity closes even when login is cancelled or the link
        // still cannot be routed.
        finish()
    }
}
