/*
 * Turns an annotation response into an AnnotationViewState, and maps failures straight to Error.
 * On the response path it reads the title, image and actions, then derives the start, restore,
 * previous-submission and draft values through AnnotationUtil. It then picks one of three outcomes
 * depending on which fields are present.
 */
package com.drasavel.appv2.ui.annotations.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.ui.annotations.AnnotationAction
import com.drasavel.appv2.ui.annotations.AnnotationUtil
import com.drasavel.appv2.ui.annotations.api.ActionsItem
import com.drasavel.appv2.ui.annotations.api.AnnotationV2Response

/**
 * ViewState converter which converts POJO to view consumable state
 */
class AnnotationViewStateConverter : Converter<AnnotationV2Response, AnnotationViewState> {
    override fun convertError(error: ErrorType): AnnotationViewState {
        return AnnotationViewState.Error(error)
    }

    override fun convertResponse(response: AnnotationV2Response): AnnotationViewState {
        val fileTitle = response.title
        val thumbNailUrl = response.featuredImage
        val actions = response.actions

        val isStartAssignment: Boolean = hasStartAction(actions)
        val restoreUrl: String? = AnnotationUtil.getUrl(AnnotationAction.RESTORE, actions)
        val previousSubmission =
            response.submissions?.let { AnnotationUtil.checkPreviousSubmission(it) }

        // The START URL is looked up only when a START action matched; otherwise it stays empty.
        var startAssignmentUrl = ""
        if (isStartAssignment) {
            startAssignmentUrl = AnnotationUtil.getUrl(AnnotationAction.START, actions)
        }

        // Falls back to false when there are no submissions or the draft check yields null.
        val isDraft = response.submissions?.let {
            AnnotationUtil.checkForDraftInPreviousSubmission(
                response.submissions
            )
        } ?: false

        // Only when both title and image are non-blank is every derived field passed through.
        val viewState = if (!fileTitle.isNullOrBlank() && !thumbNailUrl.isNullOrBlank()) {
            AnnotationViewState.Data(
                AnnotationData(
                    fileTitle,
                    thumbNailUrl,
                    actions,
                    response.links,
                    isStartAssignment,
                    startAssignmentUrl,
                    restoreUrl,
                    previousSubmission,
                    isDraft
                )
            )
        } else if (!actions.isNullOrEmpty()) {
            // With no usable title or image but some actions, blank strings stand in and only
            // actions are kept, so links, start, restore and draft keep their defaults.
            AnnotationViewState.Data(
                AnnotationData(
                    fileTitle ?: "",
                    thumbNailUrl ?: "",
                    actions
                )
            )
        } else {
            // Neither a title and image pair nor any action means INCOMPLETE_DATA.
            AnnotationViewState.Error(ErrorType.INCOMPLETE_DATA)
        }
        return viewState
    }

    private fun hasStartAction(actions: List<ActionsItem?>?): Boolean {
        // Any type that contains START's actionType counts, not only an equal one; null items or
        // null types never match.
        return actions?.firstOrNull { it?.type?.contains(AnnotationAction.START.actionType) == true } != null
    }
}
