/*
 * Top-level LTI details payload, with an optional title and optional attachments.
 */
package com.drasavel.appv2.ui.courses.lti.api

data class LtiResponse(
    val attachments: Attachments?,
    val title: String?
)
