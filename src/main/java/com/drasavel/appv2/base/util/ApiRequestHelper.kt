/*
 * Wraps a string as an OkHttp request body, using TEXT_PLAIN unless another media type is given.
 */
package com.drasavel.appv2.base.util

import okhttp3.RequestBody
import okhttp3.MediaType

class ApiRequestHelper {

    // Convert a string to RequestBody
    fun stringToRequestBody(stringData: String, stringMediaType: String = TEXT_PLAIN): RequestBody = RequestBody.create(MediaType.get(stringMediaType), stringData)
}
