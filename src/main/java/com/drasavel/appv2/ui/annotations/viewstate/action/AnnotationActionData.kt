/*
 * Bundles annotation actions with optional get and put URLs; maxAgeVal defaults to 0 but also
 * accepts null.
 */
package com.drasavel.appv2.ui.annotations.viewstate.action

data class AnnotationActionData(
    val annotationActions: List<AnnotationAction>,
    val getAnnotationsUrl: String? = null,
    val putAnnotationsUrl: String? = null,
    val maxAgeVal: Int? = 0
)
