/*
 * Holds a file id and file type, both required non-null strings.
 */
package com.drasavel.appv2.ui.annotations.api

data class SubmitAnnotationRequestBody(
    val fileId: String,
    val fileType: String,
)
