/*
 * Turns a failed call's throwable into an error type: any IOException counts as no connection, an
 * HttpException is FORBIDDEN_403 when its code equals FORBIDDEN_CODE and SERVER for every other
 * status, and anything else is UNKNOWN.
 */
package com.drasavel.appv2.base.coroutines.api

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.ErrorConverter
import com.drasavel.appv2.base.util.FORBIDDEN_CODE
import retrofit2.HttpException
import java.io.IOException

class ApiErrorConverter : ErrorConverter<Throwable, ErrorType> {

    override fun convertError(error: Throwable): ErrorType = when (error) {
        is IOException -> ErrorType.NO_INTERNET
        is HttpException -> if (error.code() == FORBIDDEN_CODE) ErrorType.FORBIDDEN_403 else ErrorType.SERVER
        else -> ErrorType.UNKNOWN
    }
}
