/*
 * Wires one OkHttpClient, one Retrofit and one DrasavelRequestMediator per credential, all in the
 * constructor; request() then hands the same mediator to every caller. Each outgoing request
 * passes an interceptor that lets DrasavelAuthenticator write headers through RequestFacade.
 * RequestFacade adapts the Retrofit 1 header interface onto an OkHttp 3 Request.Builder.
 */
package com.drasavel.restapi.services;

import com.drasavel.app.api.ServerConfig;
import com.drasavel.restapi.auth.Credential;
import com.drasavel.restapi.auth.DrasavelAuthenticator;
import com.drasavel.restapi.services.mediator.DrasavelRequestMediator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit.RequestInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

/**
 * The REST API on Retrofit 2 and RxJava: every request is signed by DrasavelAuthenticator with the user's OAuth 1.0
 * PLAINTEXT header (as the legacy client signs), goes to ServerConfig's API URL under /v1/, and runs on an I/O thread
 * when subscribed. {@link #request()} hands out the API's calls, grouped by resource.
 */
public class DrasavelApi {

    private final DrasavelRequestMediator mediator;

    public DrasavelApi(Credential credential) {
        // One authenticator is shared by all requests of this client, unlike BrasarioIdentityAPI,
        // which makes one per request.
        final DrasavelAuthenticator authenticator = new DrasavelAuthenticator(credential);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // OkHttp requests are immutable, so the request is copied into a builder;
                        // the authenticator's headers go into the copy that is sent on.
                        Request.Builder request = chain.request().newBuilder();
                        authenticator.intercept(new RequestFacade(request));
                        return chain.proceed(request.build());
                    }
                })
                .build();
        // Reads the API URL from the ServerConfig singleton once, when this object is built, so
        // later changes to that setting do not reach this instance.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.getInstance().getApiUrl() + "/v1/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        // The mediator gets the fully built Retrofit, so every call it makes uses the signing
        // client and the I/O scheduler.
        mediator = new DrasavelRequestMediator(retrofit);
    }

    public DrasavelRequestMediator request() {
        return mediator;
    }

    /** Lets DrasavelAuthenticator add its headers to an OkHttp 3 request. */
    private static final class RequestFacade implements RequestInterceptor.RequestFacade {
        private final Request.Builder request;

        RequestFacade(Request.Builder request) {
            this.request = request;
        }

        @Override
        public void addHeader(String name, String value) {
            // header() replaces any header of the same name rather than adding a second, so a
            // value already on the request is overwritten.
            request.header(name, value);
        }

        @Override
        public void addPathParam(String name, String value) {
            // Retrofit has fixed the path and query before the interceptor runs, so the facade
            // accepts headers only. An authenticator that tried to add parameters would fail here
            // at request time.
            throw new UnsupportedOperationException("The path is already built by Retrofit");
        }

        @Override
        public void addEncodedPathParam(String name, String value) {
            throw new UnsupportedOperationException("The path is already built by Retrofit");
        }

        @Override
        public void addQueryParam(String name, String value) {
            throw new UnsupportedOperationException("Query parameters are built by Retrofit");
        }

        @Override
        public void addEncodedQueryParam(String name, String value) {
            throw new UnsupportedOperationException("Query parameters are built by Retrofit");
        }
    }
}
