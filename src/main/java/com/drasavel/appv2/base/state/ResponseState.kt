/*
 * Models a request outcome as Loading, Success carrying data, or Error carrying an ErrorType.
 */
package com.drasavel.appv2.base.state

import com.drasavel.appv2.base.api.ErrorType

sealed class ResponseState<out T> {
    object Loading : ResponseState<Nothing>()
    data class Success<out T>(val data: T) : ResponseState<T>()
    data class Error(val errorType: ErrorType) : ResponseState<Nothing>()
}
