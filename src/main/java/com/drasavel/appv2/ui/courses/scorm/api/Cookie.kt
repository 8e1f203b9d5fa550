/*
 * One session cookie's key and value; either may be null.
 */
package com.drasavel.appv2.ui.courses.scorm.api

data class Cookie(
    val key: String?,
    val value: String?
)
