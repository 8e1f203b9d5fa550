/*
 * Supplies a calendar event's details to callers as a flow of view states.
 */
package com.drasavel.appv2.ui.calendar

import com.drasavel.appv2.base.coroutines.flow.onMap
import com.drasavel.appv2.base.coroutines.flow.onStart
import com.drasavel.appv2.ui.calendar.viewstate.CalendarEventDetailViewStateConverter
import kotlinx.coroutines.flow.Flow

class CalendarRepository(
    private val apiFetcher: CalendarEventFetcher,
    private val viewStateConverter: CalendarEventDetailViewStateConverter
) {
    /**
     * Each fetched result goes through the converter, and Loading is passed to onStart as the
     * state the flow begins with.
     */
    fun getEventDetails(eventDetailUrl: String): Flow<CalendarEventViewState> = apiFetcher.getEventDetails(eventDetailUrl)
        .onMap(viewStateConverter)
        .onStart(CalendarEventViewState.Loading)
}
