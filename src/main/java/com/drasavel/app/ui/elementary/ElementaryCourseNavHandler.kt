/*
 * Handles navigation directives from the elementary course hybrid view. Route directives whose URL
 * has the app's link prefix go to the router when the validator accepts them and to openUrl when
 * it does not. All other route directives go straight to the router. New-screen directives go to
 * the router when valid, and otherwise start HybridPushActivity with the directive's title and
 * load flag. After each validated route, the URL is published on url.
 */
package com.drasavel.app.ui.elementary

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.drasavel.app.deeplink.DeeplinkUrlValidator
import com.drasavel.app.deeplink.handler.Router
import com.drasavel.app.hybrid.NavigationDirective
import com.drasavel.app.hybrid.NewScreenDirective
import com.drasavel.app.hybrid.UriRouteDirective
import com.drasavel.app.hybrid.hybridpush.HybridPushActivity
import com.drasavel.app.hybrid.renderer.NavigationHandler
import com.drasavel.app.util.openUrl

class ElementaryCourseNavHandler(
    private val context: Context,
    private val router: Router
) : NavigationHandler {

    private val mutableUrl: MutableLiveData<String> = MutableLiveData()
    /**
     * Observers get a read-only view, and only this class posts to it.
     */
    val url: LiveData<String> = mutableUrl

    override fun onNavigate(navigationDirective: NavigationDirective) {
        if (navigationDirective is UriRouteDirective) {
            if (navigationDirective.url.startsWith("drasavel://link?url=")) {
                if (DeeplinkUrlValidator().isValid(navigationDirective.url)) {
                    router.route(
                        context,
                        Uri.parse(navigationDirective.url)
                    )
                    // setValue must run on the main thread, so onNavigate has to be called there.
                    mutableUrl.setValue(Uri.parse(navigationDirective.url).toString())
                } else {
                    context.openUrl(navigationDirective.url)
                }
            } else {
                // URLs without the link prefix skip validation and are never published on url.
                router.route(
                    context,
                    Uri.parse(navigationDirective.url)
                )
            }
        }
        if (navigationDirective is NewScreenDirective) {
            if (DeeplinkUrlValidator().isValid(navigationDirective.url)) {
                router.route(
                    context,
                    Uri.parse(navigationDirective.url)
                )
                mutableUrl.setValue(Uri.parse(navigationDirective.url).toString())
            } else {
                context.startActivity(Intent(context, HybridPushActivity::class.java).apply {
                    // NEW_TASK is needed when the context is not an Activity, such as an
                    // application context.
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("is_push_native_with_load", navigationDirective.pushNativeWithLoad)
                    putExtra("SECTION_TITLE", navigationDirective.title)
                })
            }
        }
    }
}
