/*
 * Requests launch data for a collection resource application, identified by its numeric appId, as
 * a Flow.
 */
package com.drasavel.appv2.ui.collectionresource;

import com.drasavel.appv2.ui.collectionresource.api.LaunchCollectionResourceResponse;

import kotlinx.coroutines.flow.Flow;

public interface CollectionResourceFetcher {
    Flow<LaunchCollectionResourceResponse> launchCollectionResource(long appId);
}
