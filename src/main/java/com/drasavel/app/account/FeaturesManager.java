/*
 * A singleton that fetches the current user from /v1/users/me, signs the request with the
 * signed-in user's credential, and stores the user's feature_flags array in UserManager.
 * Single.fromCallable defers the network call until the Awaitable is awaited or subscribed, and
 * the Boolean reports whether the store happened.
 */
package com.drasavel.app.account;

import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.logging.Log;
import com.drasavel.app.util.Awaitable;
import com.drasavel.restapi.auth.Credential;
import com.drasavel.restapi.auth.DrasavelAuthenticator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.GET;
import rx.Single;

/** Keeps the signed-in user's feature flags (UserManager) as the server lists them on the user. */
public class FeaturesManager {

    public static final String TAG = FeaturesManager.class.getName();
    private static final FeaturesManager INSTANCE = new FeaturesManager();

    interface UserService {
        @GET("/v1/users/me")
        JsonObject me();
    }

    public static FeaturesManager getInstance() {
        return INSTANCE;
    }

    /** Reads the user's feature flags (none when the user lists none); false when the server can't be read. */
    public Awaitable<Boolean> refreshFeatures() {
        return new Awaitable<>(Single.fromCallable(this::refresh));
    }

    private boolean refresh() {
        UserManager userManager = UserManager.getInstance();
        // A new adapter is built on each refresh, so the current API URL and the user's current
        // credential are read every time.
        UserService service = new RestAdapter.Builder()
                .setEndpoint(ServerConfig.getInstance().getApiUrl())
                .setRequestInterceptor(new DrasavelAuthenticator(Credential.forUser(userManager)))
                .build()
                .create(UserService.class);
        try {
            JsonObject user = service.me();
            Set<String> flags = new HashSet<>();
            // Without the key, an empty set is stored, which replaces any flags stored before.
            if (user.has("feature_flags")) {
                for (JsonElement flag : user.getAsJsonArray("feature_flags")) {
                    flags.add(flag.getAsString());
                }
            }
            userManager.setFeatureFlags(flags);
            return true;
        } catch (RetrofitError e) {
            Log.warn(TAG, "Could not read the feature flags", e);
            return false;
        }
    }
}
