/*
 * Launch data that has passed validation, with a non-null URL, title and cookie list.
 */
package com.drasavel.appv2.ui.courses.scorm.viewstate

import com.drasavel.appv2.services.createsession.viewstate.CookieData

data class ScormSessionData(
    val url: String,
    val title: String,
    val cookies: List<CookieData>
)
