/*
 * Gets the CalendarViewModelFactory for a CalendarRepository from the given CalendarModule; a null
 * result from the module throws instead of being returned.
 */
package com.drasavel.app.ui.calendar.di;

import com.drasavel.appv2.ui.calendar.CalendarRepository;
import com.drasavel.appv2.ui.calendar.CalendarViewModelFactory;

import dagger.internal.Preconditions;

public final class CalendarModule_ProvideCalendarViewModelFactoryFactory {
    public static CalendarViewModelFactory provideCalendarViewModelFactory(CalendarModule instance, CalendarRepository repository) {
        return Preconditions.checkNotNullFromProvides(instance.provideCalendarViewModelFactory(repository));
    }
}
