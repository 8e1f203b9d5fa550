/*
 * Merges the SCORM details reply and the session reply into one screen state. The shared session
 * converter turns the cookies into its own view state first. The result is Data only when the URL,
 * the title and the converted cookies are all usable; otherwise it is an incomplete-data error.
 * Failures from upstream map straight to Error with their type.
 */
package com.drasavel.appv2.ui.courses.scorm.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.BiFunction
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewState
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewStateConverter
import com.drasavel.appv2.ui.courses.scorm.api.ScormResponse
import com.drasavel.appv2.ui.courses.scorm.api.SessionResponse

class ScormSessionViewStateConverter(
    private val sessionViewStateConverter: CreateSessionViewStateConverter
) : BiFunction<ScormResponse, SessionResponse, ScormSessionViewState> {

    override fun convertError(error: ErrorType): ScormSessionViewState {
        return ScormSessionViewState.Error(error)
    }

    override fun convertResponse(
        responseFirst: ScormResponse,
        responseSecond: SessionResponse
    ): ScormSessionViewState {
        // The cookie result's state type decides the outcome together with the URL and title
        // checks below.
        val cookieViewState = sessionViewStateConverter.convertResponse(responseSecond)
        val url = responseFirst.url.orEmpty()
        val title = responseFirst.title.orEmpty()

        return when {
            // A null or whitespace-only URL or title, or any cookie state other than Data, gives
            // INCOMPLETE_DATA. The smart cast from this check lets the else branch read the
            // cookies.
            url.isBlank() || title.isBlank() || cookieViewState !is CreateSessionViewState.Data ->
                ScormSessionViewState.Error(
                    ErrorType.INCOMPLETE_DATA
                )
            else -> ScormSessionViewState.Data(ScormSessionData(url, title, cookieViewState.cookies))
        }
    }
}
