/*
 * Exposes the collection resource launch to the UI as two LiveData streams: a loading flag and the
 * launch token URL, both fed from the repository's view-state flow.
 */
package com.drasavel.appv2.ui.collectionresource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drasavel.appv2.ui.collectionresource.viewstate.LaunchCollectionResourceViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CollectionResourceViewModel(
    private val repository: CollectionResourceRepository
) : ViewModel() {

    /**
     * Set only on a Data state, so an Error leaves any earlier URL in place.
     */
    private val _launchTokenURL = MutableLiveData<String>()
    val launchTokenURL : LiveData<String> = _launchTokenURL

    /**
     * True on Loading and false on both Error and Data, so the loading indicator clears even when
     * the launch fails.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading : LiveData<Boolean> = _loading


    /**
     * Each call starts a separate collection; the returned Job lets the caller cancel it.
     */
    fun launchResourceApp(appId: Long): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // Collection runs on Dispatchers.IO, so updates must use postValue rather than
            // setValue, which is only allowed on the main thread.
            repository.launchCollectionResource(appId).collect { loadState ->
                when (loadState) {
                    is LaunchCollectionResourceViewState.Loading -> _loading.postValue(true)

                    is LaunchCollectionResourceViewState.Error -> _loading.postValue(false)

                    is LaunchCollectionResourceViewState.Data -> {
                        loadState.data.launchTokenUrl
                        _loading.postValue(false)
                        _launchTokenURL.postValue(loadState.data.launchTokenUrl)
                    }
                }
            }
        }
}
