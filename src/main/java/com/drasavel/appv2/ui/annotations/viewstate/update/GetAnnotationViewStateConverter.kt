/*
 * Maps a raw HTTP response for annotations into a ResponseState that holds the body as text. On
 * success the whole body is read into one string. A 403 or a 404 becomes INCOMPLETE_DATA, and any
 * other failure becomes UNKNOWN.
 */
package com.drasavel.appv2.ui.annotations.viewstate.update

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.base.state.ResponseState
import okhttp3.ResponseBody
import retrofit2.Response

class GetAnnotationViewStateConverter : Converter<Response<ResponseBody>, ResponseState<String>> {
    override fun convertError(error: ErrorType): ResponseState<String> {
        return ResponseState.Error(error)
    }

    override fun convertResponse(response: Response<ResponseBody>): ResponseState<String> {
        return if (response.isSuccessful) {
            ResponseState.Success((response.body() as ResponseBody).string())
        } else when (response.code()) {
            // Both codes lead to the same result, so a 404 and a 403 each yield
            // Error(INCOMPLETE_DATA).
            HTTP_STATUS_FORBIDDEN,
            HTTP_STATUS_NOT_FOUND -> ResponseState.Error(ErrorType.INCOMPLETE_DATA)
            else -> ResponseState.Error(ErrorType.UNKNOWN)
        }
    }

    companion object {
        private const val HTTP_STATUS_FORBIDDEN: Int = 403
        private const val HTTP_STATUS_NOT_FOUND: Int = 404
    }

}
