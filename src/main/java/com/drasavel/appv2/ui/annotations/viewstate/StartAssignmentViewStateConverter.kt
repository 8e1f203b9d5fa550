/*
 * Turns the start-assignment API response, or a failure, into the view state used when an
 * annotation assignment begins. Errors pass straight through as Error states. A response becomes
 * data only when its submissions, actions and links are all present.
 */
package com.drasavel.appv2.ui.annotations.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.ui.annotations.AnnotationAction
import com.drasavel.appv2.ui.annotations.AnnotationUtil
import com.drasavel.appv2.ui.annotations.api.StartAnnotationAssignmentV2Response

class StartAssignmentViewStateConverter : Converter<StartAnnotationAssignmentV2Response, StartAnnotationViewState> {
    override fun convertError(error: ErrorType): StartAnnotationViewState {
        return StartAnnotationViewState.Error(error)
    }

    override fun convertResponse(response: StartAnnotationAssignmentV2Response): StartAnnotationViewState {
        val submissions = response.submissions
        val actions = response.actions
        val links = response.links
        val restoreUrl = AnnotationUtil.getUrl(AnnotationAction.RESTORE, actions)
        // If any one of the three lists is missing, the whole response becomes INCOMPLETE_DATA,
        // never partial data.
        return if (submissions == null || actions == null || links == null) {
            StartAnnotationViewState.Error(ErrorType.INCOMPLETE_DATA)
        } else {
            // The draft check runs only after submissions is known to be non-null.
            val hasSubmissionDraft = AnnotationUtil.checkForDraftInPreviousSubmission(submissions)
            StartAnnotationViewState.Data(
                StartAnnotationData(
                    hasSubmissionDraft,
                    actions,
                    links,
                    restoreUrl
                )
            )
        }
    }
}
