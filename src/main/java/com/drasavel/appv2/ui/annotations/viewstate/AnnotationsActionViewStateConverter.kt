/*
 * Reduces an annotation response's actions to AnnotationActionData. Each action whose method is
 * GET, PUT or POST becomes an AnnotationAction holding its href, or an empty URL, and all others
 * are dropped. An empty result becomes an INCOMPLETE_DATA error; otherwise the first GET and PUT
 * URLs and the cache max age are picked out.
 */
package com.drasavel.appv2.ui.annotations.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.base.data.Cache
import com.drasavel.appv2.base.state.ResponseState
import com.drasavel.appv2.ui.annotations.api.AnnotationV2Response
import com.drasavel.appv2.ui.annotations.viewstate.action.ActionMethod
import com.drasavel.appv2.ui.annotations.viewstate.action.AnnotationAction
import com.drasavel.appv2.ui.annotations.viewstate.action.AnnotationActionData

/**
 * ViewState converter which converts POJO to view consumable state
 */
class AnnotationsActionViewStateConverter :
    Converter<AnnotationV2Response, ResponseState<AnnotationActionData>> {
    override fun convertError(error: ErrorType): ResponseState<AnnotationActionData> {
        return ResponseState.Error(error)
    }

    override fun convertResponse(response: AnnotationV2Response): ResponseState<AnnotationActionData> {
        // Methods must equal the enum names exactly, so "get" is dropped, and null items fall to
        // else and are removed by mapNotNull.
        val annotationActionList = response.actions?.mapNotNull {
            when {
                (it?.method == ActionMethod.GET.name) -> AnnotationAction(
                    ActionMethod.GET,
                    it.href ?: ""
                )
                (it?.method == ActionMethod.PUT.name) -> AnnotationAction(
                    ActionMethod.PUT,
                    it.href ?: ""
                )
                (it?.method == ActionMethod.POST.name) -> AnnotationAction(
                    ActionMethod.POST,
                    it.href ?: ""
                )
                else -> null
            }
        }.orEmpty()

        // Also true when actions is null, through orEmpty.
        return if (annotationActionList.isEmpty()) {
            ResponseState.Error(ErrorType.INCOMPLETE_DATA)
        } else {
            ResponseState.Success(
                AnnotationActionData(
                    annotationActions = annotationActionList,
                    getAnnotationsUrl = annotationActionList.getAnnotationUrl(),
                    putAnnotationsUrl = annotationActionList.getPutAnnotationUrl(),
                    maxAgeVal = response.cache.getMaxAge()
                )
            )
        }
    }

    /**
     * The first GET wins when several exist; null when there is none.
     */
    private fun List<AnnotationAction>.getAnnotationUrl() =
        this.find { it.method == ActionMethod.GET }?.url

    private fun List<AnnotationAction>.getPutAnnotationUrl() =
        this.find { it.method == ActionMethod.PUT }?.url

    /**
     * A missing cache gives 0, while a present cache passes its maxAge through even if that is
     * null.
     */
    private fun Cache?.getMaxAge(): Int? = if (this != null) this.maxAge else 0
}
