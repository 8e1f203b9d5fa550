/*
 * Exposes the repository's LTI state stream to the UI as LiveData. Each getLtiDetails call
 * launches a collection in viewModelScope and writes every emitted state into one shared
 * MutableLiveData. That LiveData is read through getLtiSessionViewStateLiveData.
 */
package com.drasavel.appv2.ui.courses.lti

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.drasavel.appv2.base.BaseViewModel
import com.drasavel.appv2.ui.courses.lti.viewstate.LtiSessionViewState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LtiWebViewModel(
    private val repository: LtiWebRepository
) : BaseViewModel() {

    private val ltiSessionViewState = MutableLiveData<LtiSessionViewState>()

    fun getLtiDetails(
        realm: String,
        sectionId: Long,
        documentId: Long,
        cookieDomain: String
    ) {
        // Earlier launches are not cancelled. Repeated calls keep collecting, and all of them
        // write into the same LiveData until the scope is cleared.
        viewModelScope.launch {
            repository.getLtiDetails(
                realm = realm,
                sectionId = sectionId,
                documentId = documentId,
                cookieDomain = cookieDomain
            ).collect {
                // Assigning value directly needs the main thread, which viewModelScope's main
                // dispatcher provides.
                ltiSessionViewState.value = it
            }
        }
    }

    fun getLtiDetails(
        realm: String,
        sectionId: Long,
        cookieDomain: String
    ) {
        viewModelScope.launch {
            repository.getLtiDetails(
                realm = realm,
                sectionId = sectionId,
                cookieDomain = cookieDomain
            ).collect {
                ltiSessionViewState.value = it
            }
        }
    }

    fun getLtiSessionViewStateLiveData(): LiveData<LtiSessionViewState> = ltiSessionViewState
}
