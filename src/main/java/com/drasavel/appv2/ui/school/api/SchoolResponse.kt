/*
 * Raw backend school payload; all fields are nullable, and the converter ignores id.
 */
package com.drasavel.appv2.ui.school.api

data class SchoolResponse(
    val id: String?,
    val picture_url: String?,
    val title: String?
)
