/*
 * Builds a one-endpoint Retrofit client on a copy of the caller's OkHttpClient, so the caller's
 * own client keeps its interceptors unchanged. An added interceptor runs DrasavelAuthenticator,
 * carrying the locale's language tag, against each request, copying every header it adds onto the
 * outgoing request. Gson decodes the answer into BrasarioIdentity, and the Observable is created
 * on the I/O scheduler.
 */
package com.drasavel.restapi.services

import com.drasavel.restapi.auth.Credential
import com.drasavel.restapi.auth.DrasavelAuthenticator
import com.drasavel.restapi.model.response.BrasarioIdentity
import okhttp3.OkHttpClient
import retrofit.RequestInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import rx.Observable
import rx.schedulers.Schedulers
import java.util.Locale

/**
 * GET {baseUrl}/v1/users/me/brasario_identity, signed with the user's OAuth 1.0 PLAINTEXT header
 * (DrasavelAuthenticator) and the user's language; runs on an I/O thread when subscribed.
 */
class BrasarioIdentityAPI(baseUrl: String, client: OkHttpClient, credential: Credential, locale: Locale) : IBrasarioIdentityApi {

    private interface Service {
        @GET("v1/users/me/brasario_identity")
        fun identity(): Observable<BrasarioIdentity>
    }

    /**
     * Adds a trailing slash when the base lacks one, because Retrofit rejects a base URL whose
     * path does not end in "/". For example, a base ending in "api" becomes "api/", and the
     * relative path is appended after it.
     */
    private val service: Service = Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client.newBuilder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // Makes a new authenticator for every request. Only addHeader is used: it writes
                // into the request builder, replacing any header of the same name. The other
                // facade methods throw, since the path and query are already fixed.
                DrasavelAuthenticator(credential).withAcceptLanguage(locale.toLanguageTag())
                        .intercept(object : RequestInterceptor.RequestFacade {
                            override fun addHeader(name: String, value: String) {
                                request.header(name, value)
                            }
                            override fun addPathParam(name: String, value: String) = throw UnsupportedOperationException()
                            override fun addEncodedPathParam(name: String, value: String) = throw UnsupportedOperationException()
                            override fun addQueryParam(name: String, value: String) = throw UnsupportedOperationException()
                            override fun addEncodedQueryParam(name: String, value: String) = throw UnsupportedOperationException()
                        })
                // Sends the rebuilt request, so the added headers go out on this call only.
                chain.proceed(request.build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
            .create(Service::class.java)

    /**
     * Each call returns a new cold Observable; nothing is sent until it is subscribed.
     */
    override fun brasarioIdentity(): Observable<BrasarioIdentity> = service.identity()
}
