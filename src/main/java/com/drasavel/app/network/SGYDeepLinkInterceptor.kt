package com.drasavel.app.network

import android.net.Uri
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.deeplink.handler.CourseMaterialUrlTransformer
import com.drasavel.app.deeplink.handler.OpenSubmissionUrlTransformer

/**
 * Decides which links a hybrid page opens are the app's to show: a `drasavel://` link, or a page of the current
 * web site that the app's router opens natively (a course or its material, an assignment's submissions). Those
 * come back as the `drasavel://link?url=…` deep link to route; any other link stays in the web view.
 */
class SGYDeepLinkInterceptor {

    private val materialTransformer = CourseMaterialUrlTransformer()
    private val submissionTransformer = OpenSubmissionUrlTransformer()

    /** The deep link to route instead of loading [url], or null to load it. */
    fun intercept(url: String): String? {
        val uri = Uri.parse(url)
        if (uri.scheme == SCHEME) {
            return url
        }
        // Only the exact current host is matched. A URL with no host, or any other host, stays in
        // the web view.
        if (uri.host != ServerConfig.instance.baseDomain) {
            return null
        }
        // The transformers are used only as a test here; their results are discarded.
        if (materialTransformer.transform(url) == null && submissionTransformer.transform(url) == null) {
            return null
        }
        return "$SCHEME://link?url=" + Uri.encode(url)
    }

    private companion object {
        const val SCHEME = "drasavel"
    }
}
