/*
 * Calls the module's backend provider with the given Retrofit and returns the result, throwing
 * through Dagger's not-null check if the provider returns null.
 */
package com.drasavel.app.ui.calendar.di;

import com.drasavel.appv2.ui.calendar.api.CalendarEventsBackend;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class CalendarModule_ProvideCalendarEventBackendFactory {
    public static CalendarEventsBackend provideCalendarEventBackend(CalendarModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideCalendarEventBackend(retrofit));
    }
}
