package com.drasavel.app.util

import android.net.Uri
import com.drasavel.app.api.ServerConfig

/** Whether the address is on the school's web site (the server's web host or one of its subdomains). */
fun Uri.isSgyDomain(): Boolean {
    val host = host ?: return false
    val domain = ServerConfig.instance.baseDomain
    // The dot keeps a host such as xdomain from matching domain.
    return host == domain || host.endsWith(".$domain")
}
