package com.drasavel.app.deeplink

import android.net.Uri
import com.drasavel.app.api.ServerConfig

/**
 * Tells whether a link is one the app's router opens: a `drasavel://link?url=…` link whose inner address is a page
 * of the current environment's web site (or API), over http(s).
 */
class DeeplinkUrlValidator {

    fun isValid(url: String): Boolean {
        val link = Uri.parse(url)
        if (link.scheme != SCHEME || link.host != HOST) {
            return false
        }
        // A link without a url parameter is refused.
        val inner = link.getQueryParameter("url")?.let { Uri.parse(it) } ?: return false
        if (inner.scheme != "http" && inner.scheme != "https") {
            return false
        }
        val config = ServerConfig.instance
        // The inner host must equal the site's domain or the API URL's host exactly. A subdomain
        // of either does not match.
        return inner.host == config.baseDomain || inner.host == Uri.parse(config.apiUrl).host
    }

    private companion object {
        const val SCHEME = "drasavel"
        const val HOST = "link"
    }
}
