/*
 * Supplies ImageLoader objects from a NetworkModule. create binds the module, and get() and the
 * static method both call provideImageLoader, which makes a new ImageLoader each time. A null
 * result fails with a NullPointerException.
 */
package com.drasavel.app.di.app;

import com.drasavel.app.imageloader.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
    private final NetworkModule module;

    private NetworkModule_ProvideImageLoaderFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public ImageLoader get() {
        return provideImageLoader(module);
    }

    public static NetworkModule_ProvideImageLoaderFactory create(NetworkModule module) {
        return new NetworkModule_ProvideImageLoaderFactory(module);
    }

    public static ImageLoader provideImageLoader(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideImageLoader());
    }
}
