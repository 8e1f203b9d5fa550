/*
 * Posts usage events as JSON, in the background, on a copy of the given OkHttpClient with the
 * backoff and JWT-signing interceptors added. send stamps the platform into the caller's map,
 * serializes it with Gson and enqueues the request. The callback logs transport failures and
 * closes every response without looking at its status.
 */
package com.drasavel.restapi.services.usage;

import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.logging.Log;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The usage service: events go to {api}/v2/usage/events, JWT-signed, in the background; a failure is logged, never thrown. */
public class UsageAnalytics {
    private static final String TAG = "UsageAnalytics";
    private static final MediaType JSON = MediaType.parse("application/json");

    private final ServerConfig serverConfig;
    private final OkHttpClient client;
    private final ApplicationInfo applicationInfo;

    public UsageAnalytics(ServerConfig serverConfig, OkHttpClient okHttpClient, Interceptor progressiveBackoffInterceptor,
                          Interceptor signerInterceptor, ApplicationInfo applicationInfo) {
        this.serverConfig = serverConfig;
        // Interceptors run in the order added. The backoff check therefore comes before signing,
        // so no JWT is fetched while backing off. It also sees the signer's final response, after
        // any 401 retry.
        this.client = okHttpClient.newBuilder().addInterceptor(progressiveBackoffInterceptor).addInterceptor(signerInterceptor).build();
        this.applicationInfo = applicationInfo;
    }

    public void send(Map<String, Object> event) {
        // This writes into the caller's map, overwriting any "platform" key. An immutable map
        // would throw here.
        event.put("platform", applicationInfo.getPlatform());
        Request request = new Request.Builder().url(serverConfig.getApiUrl() + "/v2/usage/events")
                .post(RequestBody.create(JSON, new Gson().toJson(event))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.error(TAG, "usage event not sent", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing frees the connection. A 4xx or 5xx is not logged, though the backoff
                // still counts 401 and 5xx.
                response.close();
            }
        });
    }
}
