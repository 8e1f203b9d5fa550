/*
 * Maps the reply to an annotation update, which carries no body, into a ResponseState<Unit>. Only
 * success, or a forbidden reply, is told apart from other failures.
 */
package com.drasavel.appv2.ui.annotations.viewstate.update

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.base.state.ResponseState
import com.drasavel.appv2.base.util.FORBIDDEN_CODE
import com.drasavel.appv2.base.util.FORBIDDEN_MESSAGE
import retrofit2.Response

class UpdateAnnotationViewStateConverter : Converter<Response<Unit>, ResponseState<Unit>> {
    override fun convertError(error: ErrorType): ResponseState<Unit> {
        return ResponseState.Error(error)
    }

    override fun convertResponse(response: Response<Unit>): ResponseState<Unit> {
        return if (response.isSuccessful) {
            ResponseState.Success(Unit)
        } else if (response.code() == FORBIDDEN_CODE && response.message() == FORBIDDEN_MESSAGE) {
            ResponseState.Error(ErrorType.FORBIDDEN_403)
        } else {
            ResponseState.Error(ErrorType.UNKNOWN)
        }
    }
}
