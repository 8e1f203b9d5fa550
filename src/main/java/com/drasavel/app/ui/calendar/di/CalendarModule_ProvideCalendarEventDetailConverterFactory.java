/*
 * Returns a new view state converter from the module's provider, passed through Dagger's not-null
 * check, which throws if the provider returns null.
 */
package com.drasavel.app.ui.calendar.di;

import com.drasavel.appv2.ui.calendar.viewstate.CalendarEventDetailViewStateConverter;

import dagger.internal.Preconditions;

public final class CalendarModule_ProvideCalendarEventDetailConverterFactory {
    public static CalendarEventDetailViewStateConverter provideCalendarEventDetailConverter(CalendarModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCalendarEventDetailConverter());
    }
}
