/*
 * Answers questions about a submission's revision list and looks up an action link; each function
 * only reads its arguments, with no shared state.
 */
package com.drasavel.appv2.ui.annotations

import com.drasavel.appv2.ui.annotations.api.ActionsItem
import com.drasavel.appv2.ui.annotations.api.Revision
import com.drasavel.appv2.ui.annotations.api.Submissions

object AnnotationUtil {

    fun checkForDraftInPreviousSubmission(submissions: Submissions): Boolean {
        val revisions = submissions.revisions
        // A revision whose isDraft is null counts as not a draft.
        return !revisions.isNullOrEmpty() && revisions.any { revision ->
            revision.isDraft ?: false
        }
    }

    fun checkPreviousSubmission(submissions: Submissions): Boolean {
        val revisions = submissions.revisions
        // Only isDraft equal to false counts, so a null isDraft is excluded from both checks.
        return !revisions.isNullOrEmpty() && revisions.filter { revision ->
            revision.isDraft == false
        }.isNotEmpty()
    }

    fun getUrl(actionType: AnnotationAction, actionsResponse: List<ActionsItem?>?) : String{
        if (actionsResponse.isNullOrEmpty())
            return ""
        // Matching is by substring, and the first match wins; an empty string comes back when
        // nothing matches or its href is null.
        return actionsResponse.firstOrNull { actionsItem ->
            actionsItem?.type?.contains(actionType.actionType) == true
        }?.href ?: ""
    }
}
