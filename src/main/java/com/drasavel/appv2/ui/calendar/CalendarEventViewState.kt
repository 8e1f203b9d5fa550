/*
 * Models the three states of loading a calendar event's details: in progress, loaded with detail
 * data, or failed with an error type.
 */
package com.drasavel.appv2.ui.calendar

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.ui.calendar.viewstate.CalendarEventDetailData

sealed class CalendarEventViewState {
    object Loading : CalendarEventViewState()
    data class Data(val data: CalendarEventDetailData) : CalendarEventViewState()
    data class Error(val errorType: ErrorType): CalendarEventViewState()
}
