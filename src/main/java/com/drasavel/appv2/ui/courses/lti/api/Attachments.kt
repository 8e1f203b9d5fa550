/*
 * Holds the nullable external-tools block nested in an LTI response's attachments.
 */
package com.drasavel.appv2.ui.courses.lti.api

data class Attachments(
    val external_tools: ExternalTools?
)
