/*
 * Builds the signed Retrofit through the module from the credential, server config and base
 * client. Each call makes a new derived client and a new Retrofit.
 */
package com.drasavel.app.di.app;

import com.drasavel.app.api.ServerConfig;
import com.drasavel.restapi.auth.Credential;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory {
    public static Retrofit provideRetrofit(NetworkModule instance, Credential credential, ServerConfig serverConfig, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(credential, serverConfig, okHttpClient));
    }
}
