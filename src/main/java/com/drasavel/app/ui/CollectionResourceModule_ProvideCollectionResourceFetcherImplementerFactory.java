/*
 * Wraps the module's fetcher provider. It builds a CollectionResourceFetcherImplementor over the
 * given backend and throws NullPointerException if the module returns null, so callers never get a
 * null fetcher.
 */
package com.drasavel.app.ui;

import com.drasavel.appv2.ui.collectionresource.api.CollectionResourceApiInterface;
import com.drasavel.appv2.ui.collectionresource.api.CollectionResourceFetcherImplementor;

import dagger.internal.Preconditions;

public final class CollectionResourceModule_ProvideCollectionResourceFetcherImplementerFactory {
    public static CollectionResourceFetcherImplementor provideCollectionResourceFetcherImplementer(CollectionResourceModule instance, CollectionResourceApiInterface backend) {
        return Preconditions.checkNotNullFromProvides(instance.provideCollectionResourceFetcherImplementer(backend));
    }
}
