/*
 * Assigns the calendar view model factory to UpcomingFragment's injected field, which onCreate
 * needs before it builds its view model.
 */
package com.drasavel.app.ui.calendar;

import com.drasavel.appv2.ui.calendar.CalendarViewModelFactory;

public final class UpcomingFragment_MembersInjector {
    public static void injectViewModelFactory(UpcomingFragment instance, CalendarViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
