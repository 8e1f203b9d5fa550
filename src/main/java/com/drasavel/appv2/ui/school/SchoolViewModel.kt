/*
 * Exposes the school-details state to the view as LiveData, updating it from the repository's flow
 * inside viewModelScope.
 */
package com.drasavel.appv2.ui.school

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drasavel.appv2.base.BaseViewModel
import com.drasavel.appv2.ui.school.viewstate.SchoolViewState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SchoolViewModel (
    private val repository: SchoolRepository
) : BaseViewModel() {

    private val schoolViewState = MutableLiveData<SchoolViewState>()
    val schoolViewStateLiveData: LiveData<SchoolViewState> = schoolViewState

    /**
     * Every call starts another collection and earlier ones are not cancelled, so states for
     * different ids can interleave until the view model is cleared.
     */
    fun getSchoolDetails(schoolId: Long) {
        viewModelScope.launch {
            repository
                .getSchoolDetails(schoolId)
                .collect {
                    schoolViewState.value = it
                }
        }
    }
}
