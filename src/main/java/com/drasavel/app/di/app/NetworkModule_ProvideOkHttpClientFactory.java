/*
 * Returns the module's OkHttp client, failing with a NullPointerException if it is null.
 */
package com.drasavel.app.di.app;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory {
    public static OkHttpClient provideOkHttpClient(NetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
    }
}
