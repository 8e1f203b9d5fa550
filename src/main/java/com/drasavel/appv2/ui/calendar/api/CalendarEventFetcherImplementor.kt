/*
 * Wraps the backend's event-details request in a cold Flow for CalendarEventFetcher callers.
 */
package com.drasavel.appv2.ui.calendar.api

import com.drasavel.appv2.ui.calendar.CalendarEventFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CalendarEventFetcherImplementor(
    val backend: CalendarEventsBackend
) : CalendarEventFetcher {
    override fun getEventDetails(eventDetailUrl: String): Flow<CalendarEventDetailsResponse> = flow {
        // Each collection makes one backend call and emits exactly one response.
        emit(backend.getEventDetailsAsync(eventDetailUrl).await())
    }
}
