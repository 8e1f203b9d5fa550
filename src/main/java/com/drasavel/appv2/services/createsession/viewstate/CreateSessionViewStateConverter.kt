/*
 * Turns a session response into view state by keeping only cookies whose name and value are both
 * non-blank, and passes errors through unchanged.
 */
package com.drasavel.appv2.services.createsession.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.ui.courses.scorm.api.SessionResponse

class CreateSessionViewStateConverter : Converter<SessionResponse, CreateSessionViewState> {

    override fun convertError(error: ErrorType): CreateSessionViewState {
        return CreateSessionViewState.Error(error)
    }

    override fun convertResponse(response: SessionResponse): CreateSessionViewState {
        val cookies = response.cookies
        // A null key or value becomes an empty string, so the blank check drops it. A null cookie
        // collection gives an empty list.
        val cookieDataList = cookies?.mapNotNull {
            val name = it.key ?: ""
            val value = it.value ?: ""
            if (name.isNotBlank() && value.isNotBlank()) {
                CookieData(name, value)
            } else {
                null
            }
        } ?: listOf()

        // A response with no usable cookie, for example a single cookie with a blank value,
        // becomes INCOMPLETE_DATA instead of an empty Data.
        return if (cookieDataList.isNotEmpty()) {
            CreateSessionViewState.Data(cookieDataList)
        } else {
            CreateSessionViewState.Error(ErrorType.INCOMPLETE_DATA)
        }
    }
}
