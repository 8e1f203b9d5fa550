/*
 * Wraps the given events backend in a fetcher through the module's provider, then passes the
 * result through Dagger's not-null check, which throws on null, before returning it.
 */
package com.drasavel.app.ui.calendar.di;

import com.drasavel.appv2.ui.calendar.api.CalendarEventFetcherImplementor;
import com.drasavel.appv2.ui.calendar.api.CalendarEventsBackend;

import dagger.internal.Preconditions;

public final class CalendarModule_ProvideCalendarEventFetcherImplementerFactory {
    public static CalendarEventFetcherImplementor provideCalendarEventFetcherImplementer(CalendarModule instance, CalendarEventsBackend backend) {
        return Preconditions.checkNotNullFromProvides(instance.provideCalendarEventFetcherImplementer(backend));
    }
}
