/*
 * Pairs an action method with the URL that action is sent to.
 */
package com.drasavel.appv2.ui.annotations.viewstate.action

data class AnnotationAction(
    val method: ActionMethod,
    val url: String
)
