package com.drasavel.appv2.services.createsession.viewstate

/** A cookie of a web session, as the session API hands it to the web views. */
data class CookieData(val key: String, val value: String)
