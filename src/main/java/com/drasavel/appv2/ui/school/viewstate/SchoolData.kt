/*
 * Display-ready school details, built only from a non-blank title and picture URL.
 */
package com.drasavel.appv2.ui.school.viewstate

data class SchoolData(
    val title: String,
    val pictureUrl: String
)
