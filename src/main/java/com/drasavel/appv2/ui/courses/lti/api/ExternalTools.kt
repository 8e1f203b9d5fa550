/*
 * Wraps the nullable list of tools found under attachments.
 */
package com.drasavel.appv2.ui.courses.lti.api

data class ExternalTools(
    val external_tool: List<ExternalTool>?
)
