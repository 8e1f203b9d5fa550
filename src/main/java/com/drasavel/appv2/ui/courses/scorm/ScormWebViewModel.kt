/*
 * Starts the SCORM fetch in the view model's scope and republishes each emitted view state through
 * read-only LiveData for the screen to observe.
 */
package com.drasavel.appv2.ui.courses.scorm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drasavel.appv2.base.BaseViewModel
import com.drasavel.appv2.ui.courses.scorm.viewstate.ScormSessionViewState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ScormWebViewModel(private val repository: ScormWebRepository) : BaseViewModel() {

    private val scormSessionViewState = MutableLiveData<ScormSessionViewState>()

    val scormSessionViewStateLiveData: LiveData<ScormSessionViewState> = scormSessionViewState


    fun getScormDetailsAndCrateSession(realm: String, sectionId: Long, packageId: Long, cookieDomain: String) {
        // Each call launches a new collection, and earlier ones are not cancelled here. Repeated
        // calls can therefore interleave their states.
        viewModelScope().launch {
            repository.getScormDetailsAndCrateSession(realm, sectionId, packageId, cookieDomain)
                .collect {
                    scormSessionViewState.value = it
                }
        }
    }
}
