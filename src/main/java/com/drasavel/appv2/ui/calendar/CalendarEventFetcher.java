/*
 * Fetches a calendar event's details from the given URL and emits the parsed response.
 */
package com.drasavel.appv2.ui.calendar;

import com.drasavel.appv2.ui.calendar.api.CalendarEventDetailsResponse;

import kotlinx.coroutines.flow.Flow;

public interface CalendarEventFetcher {
    Flow<CalendarEventDetailsResponse> getEventDetails(String url);

}
