/*
 * Wraps the module's repository provider, which takes the fetcher and the state convertor produced
 * by the providers before it. Dagger's not-null check makes a null repository fail here with
 * NullPointerException, not later in the view model factory.
 */
package com.drasavel.app.ui;

import com.drasavel.appv2.ui.collectionresource.CollectionResourceRepository;
import com.drasavel.appv2.ui.collectionresource.api.CollectionResourceFetcherImplementor;
import com.drasavel.appv2.ui.collectionresource.viewstate.LaunchCollectionResourceStateConvertor;

import dagger.internal.Preconditions;

public final class CollectionResourceModule_ProvideCollectionResourceRepositoryFactory {
    public static CollectionResourceRepository provideCollectionResourceRepository(CollectionResourceModule instance,
            CollectionResourceFetcherImplementor fetcher,
            LaunchCollectionResourceStateConvertor launchCollectionResourceStateConvertor) {
        return Preconditions.checkNotNullFromProvides(instance.provideCollectionResourceRepository(fetcher, launchCollectionResourceStateConvertor));
    }
}
