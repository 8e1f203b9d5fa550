package com.drasavel.appv2.services.createsession

import androidx.lifecycle.LiveData
import androidx.lifecycle.u_2

import com.drasavel.appv2.base.BaseViewModel
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewState

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CreateSessionViewModel(
    private val repository: CreateSessionRepository
) : BaseViewModel() {

    private val _createSessionViewState = u_2< CreateSessionViewState>()
    val createSessionViewStateLiveData: LiveData<CreateSessionViewState> = _createSessionViewState

    fun createSession(cookieDomain: String) {
        viewModelScope().launch {
            repository.createSession(cookieDomain).collect {
                _createSessionViewState.l(it)
            }
        }
    }
}
