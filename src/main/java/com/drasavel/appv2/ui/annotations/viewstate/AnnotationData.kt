/*
 * Carries what the annotation screen shows for one response: title and image URL are required,
 * while every other field defaults to null or false.
 */
package com.drasavel.appv2.ui.annotations.viewstate

import com.drasavel.appv2.ui.annotations.api.ActionsItem
import com.drasavel.appv2.ui.annotations.api.Links

data class AnnotationData(
    val fileTitle: String,
    val featureImageUrl: String,
    val actions: List<ActionsItem?>? = null,
    val links: Links? = null,
    val isStartAssignment: Boolean? = null,
    val startAssignmentUrl: String? = null,
    val restoreUrl: String? = null,
    val previousSubmission: Boolean? = false,
    val isDraft: Boolean? = false
)
