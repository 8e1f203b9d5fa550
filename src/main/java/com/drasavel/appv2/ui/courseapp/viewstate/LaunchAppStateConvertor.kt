/*
 * Turns a launch response or a request error into a LaunchAppViewState. A response becomes Data
 * only when its url is neither null nor empty; otherwise it becomes Error with INCOMPLETE_DATA.
 */
package com.drasavel.appv2.ui.courseapp.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.api.ErrorType.INCOMPLETE_DATA
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.ui.courseapp.api.LaunchCourseAppResponse

class LaunchAppStateConvertor : Converter<LaunchCourseAppResponse, LaunchAppViewState> {
    override fun convertError(error: ErrorType): LaunchAppViewState = LaunchAppViewState.Error(error)

    override fun convertResponse(response: LaunchCourseAppResponse): LaunchAppViewState {
        val urlNotAvailable = response.url.isNullOrEmpty()
        if(urlNotAvailable) return LaunchAppViewState.Error(INCOMPLETE_DATA)

        // The url is known to be non-empty here; orEmpty only turns the nullable type into String.
        return LaunchAppViewState.Data(LaunchAppData(response.url.orEmpty()))
    }
}
