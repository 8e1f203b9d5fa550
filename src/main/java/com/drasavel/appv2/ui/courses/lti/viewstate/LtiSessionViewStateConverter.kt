/*
 * Combines an LTI response and a session response into one view state. Cookie extraction is handed
 * to the session converter, and only a successful session result produces data.
 */
package com.drasavel.appv2.ui.courses.lti.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.BiFunction
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewState
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewStateConverter
import com.drasavel.appv2.ui.courses.lti.api.LtiResponse
import com.drasavel.appv2.ui.courses.scorm.api.SessionResponse

class LtiSessionViewStateConverter(private val sessionViewStateConverter: CreateSessionViewStateConverter)
    : BiFunction<LtiResponse, SessionResponse, LtiSessionViewState> {

    override fun convertError(error: ErrorType): LtiSessionViewState =
        LtiSessionViewState.Error(error)

    override fun convertResponse(responseFirst: LtiResponse, responseSecond: SessionResponse): LtiSessionViewState {
        val sessionViewState = sessionViewStateConverter.convertResponse(responseSecond)
        // Takes the first external tool's URL. A null at any level of the chain, or an empty list,
        // yields an empty string.
        val url = responseFirst.attachments?.external_tools?.external_tool?.firstOrNull()?.url ?: ""
        val title = responseFirst.title ?: ""
        // Only a Data result from the session converter counts as success. Any other session state
        // becomes INCOMPLETE_DATA, even when the URL and title are present.
        return if (sessionViewState is CreateSessionViewState.Data) {
            LtiSessionViewState.Data(
                LtiSessionData(
                    url = url,
                    title = title,
                    cookies = sessionViewState.cookies
                )
            )
        } else {
            LtiSessionViewState.Error(
                ErrorType.INCOMPLETE_DATA
            )
        }
    }
}
