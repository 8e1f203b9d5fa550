/*
 * Base ViewModel that gives subclasses the AndroidX coroutine scope tied to this ViewModel.
 */
package com.drasavel.appv2.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

public class BaseViewModel extends ViewModel {
    /**
     * The scope is cancelled when this ViewModel is cleared.
     */
    public final CoroutineScope viewModelScope() {
        return ViewModelKt.getViewModelScope(this);
    }
}
