package com.drasavel.restapi.util

import com.drasavel.app.api.OkHttpFactory
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds Retrofit services on a host of the server, on the app's HTTP client. */
class RestAdapterFactory {

    /**
     * Retrofit on baseUrl (plus path, when not empty). The interceptor, if any, sees every response as the server
     * sent it, redirects included (a network interceptor), before the client follows them.
     */
    fun createRestAdapter(baseUrl: String, path: String, interceptor: Interceptor? = null): Retrofit {
        // A builder copied from the shared client, so the interceptor is added to this service's
        // client and not to the shared one.
        val builder = OkHttpFactory.client.newBuilder()
        if (interceptor != null) {
            builder.addNetworkInterceptor(interceptor)
        }
        val url = baseUrl.trimEnd('/') + "/" + (if (path.isEmpty()) "" else path.trim('/') + "/")
        return Retrofit.Builder()
            .baseUrl(url)
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
