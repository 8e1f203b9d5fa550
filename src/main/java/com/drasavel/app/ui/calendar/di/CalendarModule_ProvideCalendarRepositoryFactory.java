/*
 * Asks the given CalendarModule for the CalendarRepository built from the event fetcher and
 * view-state converter.
 */
package com.drasavel.app.ui.calendar.di;

import com.drasavel.appv2.ui.calendar.CalendarRepository;
import com.drasavel.appv2.ui.calendar.api.CalendarEventFetcherImplementor;
import com.drasavel.appv2.ui.calendar.viewstate.CalendarEventDetailViewStateConverter;

import dagger.internal.Preconditions;

public final class CalendarModule_ProvideCalendarRepositoryFactory {
    public static CalendarRepository provideCalendarRepository(CalendarModule instance,
            CalendarEventFetcherImplementor fetcher, CalendarEventDetailViewStateConverter viewStateConverter) {
        // A null from the module throws a NullPointerException here, so callers never get a null
        // repository.
        return Preconditions.checkNotNullFromProvides(instance.provideCalendarRepository(fetcher, viewStateConverter));
    }
}
