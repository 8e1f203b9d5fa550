/*
 * Turns the collection resource launch API result into a view state. Errors pass through unchanged
 * as Error. A response becomes Data only when its url is present and non-empty.
 */
package com.drasavel.appv2.ui.collectionresource.viewstate

import com.drasavel.appv2.base.api.ErrorType
import com.drasavel.appv2.base.coroutines.converter.Converter
import com.drasavel.appv2.ui.collectionresource.api.LaunchCollectionResourceResponse
import com.drasavel.appv2.ui.collectionresource.viewstate.LaunchCollectionResourceViewState.Data
import com.drasavel.appv2.ui.collectionresource.viewstate.LaunchCollectionResourceViewState.Error

class LaunchCollectionResourceStateConvertor :
    Converter<LaunchCollectionResourceResponse, LaunchCollectionResourceViewState> {

    override fun convertError(error: ErrorType): LaunchCollectionResourceViewState = Error(error)

    /**
     * A null url or an empty one such as "" falls through to Error(INCOMPLETE_DATA) instead of
     * Data.
     */
    override fun convertResponse(response: LaunchCollectionResourceResponse): LaunchCollectionResourceViewState =
        response.url?.takeIf { it.isNotEmpty() }?.let {
            Data(LaunchCollectionResourceData(it))
        } ?: Error(ErrorType.INCOMPLETE_DATA)
}
