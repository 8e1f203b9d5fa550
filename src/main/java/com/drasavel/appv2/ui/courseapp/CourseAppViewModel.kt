/*
 * Exposes course app lists and launch results to the UI as LiveData. Each public call starts a
 * coroutine in viewModelScope on the main dispatcher and collects the repository's flow. Every
 * view state the flow emits is pushed into the matching LiveData, so observers see each state in
 * order.
 */
package com.drasavel.appv2.ui.courseapp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.drasavel.appv2.base.BaseViewModel
import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppViewState
import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppViewState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CourseAppViewModel(private val repository: CourseAppRepository) : BaseViewModel() {

    /**
     * Only this class writes the mutable holders, and observers get the read-only LiveData views.
     */
    private val _courseAppLiveData = MutableLiveData<CourseAppViewState>()
    val courseAppLiveData: LiveData<CourseAppViewState> = _courseAppLiveData

    private val _launchCourseAppLiveData = MutableLiveData<LaunchAppViewState>()
    val launchCourseAppLiveData: LiveData<LaunchAppViewState> = _launchCourseAppLiveData

    /**
     * Launch external course app using launch appUrl.
     * */
    fun launchCourseApp(launchAppUrl: String) = viewModelScope.launch(Dispatchers.Main) {
        // Assigning value directly must happen on the main thread, which Dispatchers.Main ensures
        // here.
        repository.launchCourseApp(launchAppUrl).collect {
            _launchCourseAppLiveData.value = it
        }
    }

    /**
     * Get the list of external course app installed inside the section.
     * */
    fun getCourseAppList(sectionId: Long) = viewModelScope.launch(Dispatchers.Main) {
        repository.getCourseAppList(sectionId).collect { _courseAppLiveData.value = it }
    }
}
