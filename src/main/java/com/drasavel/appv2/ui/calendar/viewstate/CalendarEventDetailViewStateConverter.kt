/*
 * Turns a calendar event details response, or an error type, into a CalendarEventViewState, so
 * callers only handle Data or Error.
 */
package com.drasavel.appv2.ui.calendar.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.ui.calendar.CalendarEventViewState
import com.drasavel.appv2.ui.calendar.api.CalendarEventDetailsResponse

class CalendarEventDetailViewStateConverter: Converter<CalendarEventDetailsResponse, CalendarEventViewState> {
    override fun convertResponse(response: CalendarEventDetailsResponse): CalendarEventViewState {
        // A null assignment id yields an INCOMPLETE_DATA error instead of Data. Any non-null id,
        // zero included, is smart-cast and wrapped as it is.
        return when (val assignmentId = response.assignmentId){
            null ->  CalendarEventViewState.Error(ErrorType.INCOMPLETE_DATA)
            else -> CalendarEventViewState.Data(CalendarEventDetailData(assignmentId))
        }
    }

    override fun convertError(error: ErrorType): CalendarEventViewState = CalendarEventViewState.Error(error)
}
