/*
 * Bundles an external tool URL, a title and session cookies.
 */
package com.drasavel.appv2.ui.courses.lti.viewstate

import com.drasavel.appv2.services.createsession.viewstate.CookieData

data class LtiSessionData(
    val url: String,
    val title: String,
    val cookies: List<CookieData>
)
