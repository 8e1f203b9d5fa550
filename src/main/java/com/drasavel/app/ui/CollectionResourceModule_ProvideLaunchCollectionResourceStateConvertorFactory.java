/*
 * Wraps the module's state convertor provider, the only link in the chain with no input; Dagger
 * checks that its result is not null.
 */
package com.drasavel.app.ui;

import com.drasavel.appv2.ui.collectionresource.viewstate.LaunchCollectionResourceStateConvertor;

import dagger.internal.Preconditions;

public final class CollectionResourceModule_ProvideLaunchCollectionResourceStateConvertorFactory {
    public static LaunchCollectionResourceStateConvertor provideLaunchCollectionResourceStateConvertor(CollectionResourceModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLaunchCollectionResourceStateConvertor());
    }
}
