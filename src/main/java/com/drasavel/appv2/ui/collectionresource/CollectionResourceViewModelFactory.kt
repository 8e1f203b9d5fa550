/*
 * Lets a ViewModelProvider build CollectionResourceViewModel with its repository injected, which a
 * no-argument constructor could not supply.
 */
package com.drasavel.appv2.ui.collectionresource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CollectionResourceViewModelFactory constructor(
    private val repository: CollectionResourceRepository
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class throws IllegalArgumentException rather than returning a wrong
        // type.
        if (modelClass.isAssignableFrom(CollectionResourceViewModel::class.java))
            return CollectionResourceViewModel(repository) as T
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
