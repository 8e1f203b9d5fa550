/*
 * Private copy of the application launch path template, identical to the Retrofit annotation's
 * path.
 */
package com.drasavel.appv2.ui.collectionresource.api;

public final class CollectionResourceApiInterfaceKt {
    private static final String COLLECTION_RESOURCE_LIST = "/v2/resources/applications/{app_id}/launch";
}
