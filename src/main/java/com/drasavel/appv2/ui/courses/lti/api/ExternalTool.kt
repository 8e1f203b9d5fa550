/*
 * One external tool entry, and every field is nullable, so callers must check each one.
 */
package com.drasavel.appv2.ui.courses.lti.api

data class ExternalTool(
    val id: Long?,
    val title: String?,
    val type: String?,
    val url: String?
)
