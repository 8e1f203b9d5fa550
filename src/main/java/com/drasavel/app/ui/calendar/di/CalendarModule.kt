/*
 * Builds the calendar detail chain from the bottom up. Retrofit makes the backend, the fetcher
 * wraps the backend, the repository joins the fetcher with the view state converter, and the
 * factory takes the repository. Each provider returns a new object on every call.
 */
package com.drasavel.app.ui.calendar.di

import com.drasavel.appv2.ui.calendar.CalendarRepository
import com.drasavel.appv2.ui.calendar.CalendarViewModelFactory
import com.drasavel.appv2.ui.calendar.api.CalendarEventFetcherImplementor
import com.drasavel.appv2.ui.calendar.api.CalendarEventsBackend
import com.drasavel.appv2.ui.calendar.viewstate.CalendarEventDetailViewStateConverter

import retrofit2.Retrofit

/** The calendar events' details (UpcomingFragment's view model): its backend, fetcher, repository and factory. */
class CalendarModule() {

    /**
     * Retrofit implements the backend interface from its annotated methods.
     */
    fun provideCalendarEventBackend(retrofit: Retrofit): CalendarEventsBackend {
        return retrofit.create(CalendarEventsBackend::class.java)
    }

    fun provideCalendarEventFetcherImplementer(
        backend: CalendarEventsBackend
    ): CalendarEventFetcherImplementor {
        return CalendarEventFetcherImplementor(backend)
    }

    fun provideCalendarRepository(
        fetcher: CalendarEventFetcherImplementor,
        viewStateConverter: CalendarEventDetailViewStateConverter
    ): CalendarRepository {
        return CalendarRepository(fetcher, viewStateConverter)
    }

    fun provideCalendarViewModelFactory(
        repository: CalendarRepository
    ): CalendarViewModelFactory {
        return CalendarViewModelFactory(repository)
    }

    fun provideCalendarEventDetailConverter(): CalendarEventDetailViewStateConverter {
        return CalendarEventDetailViewStateConverter()
    }
}
