/*
 * Adapts the backend's asynchronous launch call into a cold flow that emits the single awaited
 * response.
 */
package com.drasavel.appv2.ui.collectionresource.api

import com.drasavel.appv2.ui.collectionresource.CollectionResourceFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CollectionResourceFetcherImplementor(private val backend: CollectionResourceApiInterface)
    : CollectionResourceFetcher {
    override fun launchCollectionResource(appId: Long): Flow<LaunchCollectionResourceResponse> =
        flow {
            // Each collection makes a new backend call and emits exactly one value.
            emit(backend.launchCourseAppAsync(appId).await())
        }
}
