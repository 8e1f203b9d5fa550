/*
 * Builds the flow the UI collects to launch a collection resource app. The fetcher's raw response
 * flow is passed through the project's onMap extension with the state converter, then onStart with
 * Loading, so collectors get LaunchCollectionResourceViewState values instead of responses.
 */
package com.drasavel.appv2.ui.collectionresource

import com.drasavel.appv2.base.coroutines.flow.onMap
import com.drasavel.appv2.base.coroutines.flow.onStart
import com.drasavel.appv2.ui.collectionresource.viewstate.LaunchCollectionResourceStateConvertor
import com.drasavel.appv2.ui.collectionresource.viewstate.LaunchCollectionResourceViewState
import kotlinx.coroutines.flow.Flow

class CollectionResourceRepository(
    private val fetcher: CollectionResourceFetcher,
    private val launchCollectionResourceStateConvertor: LaunchCollectionResourceStateConvertor
) {

    /**
     * appId goes unchanged to the fetcher. With CollectionResourceFetcherImplementor, no request
     * is sent until the flow is collected.
     */
    fun launchCollectionResource(appId: Long): Flow<LaunchCollectionResourceViewState> =  fetcher.launchCollectionResource(appId)
        .onMap(launchCollectionResourceStateConvertor)
        .onStart(LaunchCollectionResourceViewState.Loading)

}
