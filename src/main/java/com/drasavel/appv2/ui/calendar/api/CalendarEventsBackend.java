/*
 * Retrofit GET for event details from a full URL that the caller supplies.
 */
package com.drasavel.appv2.ui.calendar.api;

import kotlinx.coroutines.Deferred;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CalendarEventsBackend {
    @GET
    Deferred<CalendarEventDetailsResponse> getEventDetailsAsync(@Url String url);
}
