/*
 * Builds the chain the view model factory needs, each provider taking the previous one's product.
 * A Retrofit service feeds a fetcher; the fetcher and a state convertor make a repository; the
 * repository makes the factory. Each provide method returns a new object on every call, and the
 * static wrappers in the CollectionResourceModule_...Factory classes call these methods and reject
 * a null result.
 */
package com.drasavel.app.ui

import com.drasavel.appv2.ui.collectionresource.CollectionResourceRepository
import com.drasavel.appv2.ui.collectionresource.CollectionResourceViewModelFactory
import com.drasavel.appv2.ui.collectionresource.api.CollectionResourceApiInterface
import com.drasavel.appv2.ui.collectionresource.api.CollectionResourceFetcherImplementor
import com.drasavel.appv2.ui.collectionresource.viewstate.LaunchCollectionResourceStateConvertor

import retrofit2.Retrofit

/** The resource apps' launch (CollectionResourceFragment's view model): its backend, fetcher, repository and factory. */
class CollectionResourceModule() {

    /**
     * Retrofit.create returns a proxy that implements the interface's annotated endpoints with
     * this Retrofit's base URL and converters.
     */
    fun provideCollectionResourceBackend(retrofit: Retrofit): CollectionResourceApiInterface {
        return retrofit.create(CollectionResourceApiInterface::class.java)
    }

    fun provideCollectionResourceFetcherImplementer(
        backend: CollectionResourceApiInterface
    ): CollectionResourceFetcherImplementor {
        return CollectionResourceFetcherImplementor(backend)
    }

    fun provideCollectionResourceRepository(
        fetcher: CollectionResourceFetcherImplementor,
        launchCollectionResourceStateConvertor: LaunchCollectionResourceStateConvertor
    ): CollectionResourceRepository {
        return CollectionResourceRepository(fetcher, launchCollectionResourceStateConvertor)
    }

    fun provideCollectionResourceViewModelFactory(
        repository: CollectionResourceRepository
    ): CollectionResourceViewModelFactory {
        return CollectionResourceViewModelFactory(repository)
    }

    fun provideLaunchCollectionResourceStateConvertor(): LaunchCollectionResourceStateConvertor {
        return LaunchCollectionResourceStateConvertor()
    }
}
