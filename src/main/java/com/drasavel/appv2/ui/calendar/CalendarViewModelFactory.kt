/*
 * Builds view models that share the given calendar repository. Only UpcomingViewModel, or a class
 * it can be assigned to, is supported.
 */
package com.drasavel.appv2.ui.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CalendarViewModelFactory(
    private val repository: CalendarRepository
): ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UpcomingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return UpcomingViewModel(repository) as T
        }
        // Any other requested class throws, so each new view model must be added here.
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
