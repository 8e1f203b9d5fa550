/*
 * Loads a calendar event's details and exposes each resulting view state as LiveData for the
 * screen to observe.
 */
package com.drasavel.appv2.ui.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drasavel.appv2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UpcomingViewModel(
    private val repository: CalendarRepository
) : BaseViewModel() {
    /**
     * This is internal rather than private, so other code in the module can set states, while
     * observers use the read-only view below.
     */
    internal val _calendarEventDetailLiveData = MutableLiveData<CalendarEventViewState>()
    val calendarEventDetailLiveData: LiveData<CalendarEventViewState> = _calendarEventDetailLiveData

    /**
     * Each call starts a new collection on the IO dispatcher. The returned Job lets the caller
     * cancel it, and earlier calls keep running.
     */
    fun getEventDetails(eventDetailUrl: String): Job = viewModelScope.launch(Dispatchers.IO) {
        repository.getEventDetails(eventDetailUrl).collect {
            // Collected off the main thread, so the value is posted
            _calendarEventDetailLiveData.postValue(it)
        }
    }
}
