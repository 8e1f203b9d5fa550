/*
 * Turns backend responses and error types into view states, rejecting responses that lack a usable
 * title or picture URL.
 */
package com.drasavel.appv2.ui.school.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.ui.school.api.SchoolResponse

class SchoolViewStateConverter : Converter<SchoolResponse, SchoolViewState> {
    override fun convertResponse(response: SchoolResponse): SchoolViewState {
        val title = response.title ?: ""
        val profilePicUrl = response.picture_url ?: ""
        // Nulls become empty strings, so a null, empty or whitespace-only value in either field
        // fails here; for example, a title of "  " gives Error(INCOMPLETE_DATA).
        if (title.isBlank() || profilePicUrl.isBlank())
            return SchoolViewState.Error(ErrorType.INCOMPLETE_DATA)
        return SchoolViewState.Data(SchoolData(title, profilePicUrl))
    }

    override fun convertError(error: ErrorType): SchoolViewState {
        return SchoolViewState.Error(error)
    }
}
