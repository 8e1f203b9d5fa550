/*
 * Session reply whose JSON key "cookie" maps to a cookie list that may be null.
 */
package com.drasavel.appv2.ui.courses.scorm.api

import com.google.gson.annotations.SerializedName

data class SessionResponse(
    @SerializedName("cookie")
    val cookies: List<Cookie>?
)
