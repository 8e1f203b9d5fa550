/*
 * Models the launch screen as one of three states: Loading, Data holding the launch url, or Error
 * carrying an ErrorType.
 */
package com.drasavel.appv2.ui.collectionresource.viewstate

import com.drasavel.appv2.base.api.ErrorType

sealed class LaunchCollectionResourceViewState {
    object Loading : LaunchCollectionResourceViewState()
    data class Data(val data: LaunchCollectionResourceData) : LaunchCollectionResourceViewState()
    data class Error(val errorType: ErrorType) : LaunchCollectionResourceViewState()
}
