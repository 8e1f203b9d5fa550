/*
 * Exposes session-creation view states as read-only LiveData. It fills that LiveData by collecting
 * the repository flow in a coroutine launched from viewModelScope().
 */
package com.drasavel.appv2.services.createsession

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.drasavel.appv2.base.BaseViewModel
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewState

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CreateSessionViewModel(
    private val repository: CreateSessionRepository
) : BaseViewModel() {

    /**
     * Private mutable holder; observers only see it through the LiveData below.
     */
    private val _createSessionViewState = MutableLiveData< CreateSessionViewState>()
    val createSessionViewStateLiveData: LiveData<CreateSessionViewState> = _createSessionViewState

    /**
     * Each call launches its own collection, so repeated calls can interleave states into the same
     * LiveData.
     */
    fun createSession(cookieDomain: String) {
        viewModelScope().launch {
            repository.createSession(cookieDomain).collect {
                // setValue throws off the main thread, so this relies on viewModelScope()
                // dispatching there.
                _createSessionViewState.setValue(it)
            }
        }
    }
}
