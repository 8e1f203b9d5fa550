/*
 * Supplies the networking objects: the image loader, the server config, the signed-in user's
 * credential, the shared OkHttp client, and a Retrofit built from them. provideRetrofit derives a
 * client from the base one. It adds an interceptor that lets DrasavelAuthenticator write its
 * headers onto every outgoing request, and aims Retrofit at the API's v1 path with Gson and
 * coroutine adapters.
 */
package com.drasavel.app.di.app

import com.drasavel.app.account.UserManager
import com.drasavel.app.api.OkHttpFactory
import com.drasavel.app.api.ServerConfig
import com.drasavel.app.imageloader.ImageLoader
import com.drasavel.restapi.auth.Credential
import com.drasavel.restapi.auth.DrasavelAuthenticator
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import okhttp3.OkHttpClient
import retrofit.RequestInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule {

    fun provideImageLoader(): ImageLoader = ImageLoader()

    fun provideServerConfig(): ServerConfig = ServerConfig.instance

    /** The signed-in user's keys (the API host comes from the server config). */
    fun provideCredential(serverConfig: ServerConfig): Credential = Credential.forUser(UserManager.getInstance())

    fun provideOkHttpClient(): OkHttpClient = OkHttpFactory.client

    /** Retrofit on the API host; every request carries the OAuth header that DrasavelAuthenticator signs. */
    fun provideRetrofit(credential: Credential, serverConfig: ServerConfig, okHttpClient: OkHttpClient): Retrofit {
        // One authenticator is made per Retrofit and holds the credential passed in here.
        val authenticator = DrasavelAuthenticator(credential)
        // newBuilder keeps the base client's settings and shares its connection pool; this
        // interceptor runs after any application interceptors the base client already has.
        val client = okHttpClient.newBuilder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // The authenticator writes through a RequestFacade, and only headers are carried
                // over; header() replaces any earlier value of the same name.
                authenticator.intercept(object : RequestInterceptor.RequestFacade {
                    override fun addHeader(name: String, value: String) {
                        request.header(name, value)
                    }
                    // Path and query parameters can't be set on this request copy, so any such
                    // call throws, naming the parameter.
                    override fun addPathParam(name: String, value: String) = throw UnsupportedOperationException(name)
                    override fun addEncodedPathParam(name: String, value: String) = throw UnsupportedOperationException(name)
                    override fun addQueryParam(name: String, value: String) = throw UnsupportedOperationException(name)
                    override fun addEncodedQueryParam(name: String, value: String) = throw UnsupportedOperationException(name)
                })
                chain.proceed(request.build())
            }
            .build()
        // Relative endpoint paths resolve under apiUrl plus /v1/, so users/me goes to
        // apiUrl/v1/users/me; a path that starts with a slash drops the v1 segment.
        return Retrofit.Builder()
            .baseUrl(serverConfig.apiUrl + "/v1/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }
}
