package com.drasavel.app.deeplink.handler

/** A link to an assignment's submissions: `…/course/{section}/assignment/{assignment}/submissions`. */
data class OpenSubmissionLink(val sectionId: Long, val assignmentId: Long)

/** Reads an open-submission link (it may come wrapped as `drasavel://link?url={link}`). */
class OpenSubmissionUrlTransformer {

    fun transform(url: String): OpenSubmissionLink? {
        val segments = webUri(url)?.pathSegments ?: return null
        // Exactly five segments: course/12/assignment/34/submissions gives section 12 and
        // assignment 34. Any extra segment is refused.
        if (segments.size != 5 || segments[0] != "course" || segments[2] != "assignment" || segments[4] != "submissions") {
            return null
        }
        val sectionId = segments[1].toLongOrNull() ?: return null
        val assignmentId = segments[3].toLongOrNull() ?: return null
        return OpenSubmissionLink(sectionId, assignmentId)
    }
}
