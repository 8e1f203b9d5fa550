/*
 * Holds a host-rewriting helper that parses both URLs and splits the checked host into
 * dot-separated labels.
 */
package com.drasavel.appv2.ui

import java.net.URL
import java.util.StringTokenizer

private const val API_DOMAIN = "api"

private const val APP_DOMAIN = "app"

private const val HOST_DELIMITER = "."

// Maps an "api." host matching the environment host to the corresponding "app." host.
fun getAndCheckAppDomain(url: String, environmentUrl: String): String {
    var urlToPostMessage = url
    val urlToCheckObj = URL(url)
    val environmentUrlObj = URL(environmentUrl)
    val tokenizer = StringTokenizer(urlToCheckObj.host, HOST_DELIMITER)
    // Only the first label is read here; the tokenizer then continues with the remaining labels.
    val firstHostPart = tokenizer.nextToken()
    if (urlToCheckObj.host == environmentUrlObj.host && firstHostPart == API_DOMAIN) {
        var appDomain = APP_DOMAIN
        do {
            // Appends every label after the first, so api.example.com gives app.example.com.
            appDomain += HOST_DELIMITER + tokenizer.nextToken()
        } while (tokenizer.hasMoreTokens())
        // Keeps the protocol, port and file part, which covers the path and query. A URL that does
        // not match is returned unchanged.
        urlToPostMessage = URL(urlToCheckObj.protocol, appDomain, urlToCheckObj.port, urlToCheckObj.file).toString()
    }
    return urlToPostMessage
}
