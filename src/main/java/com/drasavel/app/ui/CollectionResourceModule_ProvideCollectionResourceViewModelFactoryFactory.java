/*
 * Wraps the module's view model factory provider: the given repository goes into a new
 * CollectionResourceViewModelFactory, and a null result throws NullPointerException through
 * checkNotNullFromProvides.
 */
package com.drasavel.app.ui;

import com.drasavel.appv2.ui.collectionresource.CollectionResourceRepository;
import com.drasavel.appv2.ui.collectionresource.CollectionResourceViewModelFactory;

import dagger.internal.Preconditions;

public final class CollectionResourceModule_ProvideCollectionResourceViewModelFactoryFactory {
    public static CollectionResourceViewModelFactory provideCollectionResourceViewModelFactory(CollectionResourceModule instance, CollectionResourceRepository repository) {
        return Preconditions.checkNotNullFromProvides(instance.provideCollectionResourceViewModelFactory(repository));
    }
}
