package com.drasavel.app.network;

import com.drasavel.app.api.OkHttpFactory;

import okhttp3.OkHttpClient;

/** The app's HTTP client, shared by the API services that are built on it. */
public final class DrasavelApiClient {

    private DrasavelApiClient() {
    }

    /** Cancels the calls under way and drops the open connections, so nothing of a former session is reused. */
    public static void reset() {
        OkHttpClient client = OkHttpFactory.INSTANCE.getClient();
        // Calls under way are cancelled first, because evictAll closes only idle connections.
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
    }
}
