/*
 * Title and URL of a SCORM package from the backend, both nullable.
 */
package com.drasavel.appv2.ui.courses.scorm.api

data class ScormResponse(
    val title: String?,
    val url: String?
)
