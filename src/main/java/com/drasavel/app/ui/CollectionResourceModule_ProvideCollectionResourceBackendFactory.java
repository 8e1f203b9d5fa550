/*
 * Calls the module's provideCollectionResourceBackend and passes the result through Dagger's
 * checkNotNullFromProvides, which throws NullPointerException if it is null.
 */
package com.drasavel.app.ui;

import com.drasavel.appv2.ui.collectionresource.api.CollectionResourceApiInterface;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class CollectionResourceModule_ProvideCollectionResourceBackendFactory {
    public static CollectionResourceApiInterface provideCollectionResourceBackend(CollectionResourceModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideCollectionResourceBackend(retrofit));
    }
}
