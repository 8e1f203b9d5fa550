package com.drasavel.app.account;

import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.ui.login.SchoolInfoParcel;
import com.drasavel.restapi.auth.Credential;
import com.drasavel.restapi.auth.DrasavelAuthenticator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Login with user name (or email) and password, optionally within a school: the request is signed with the
 * app's consumer key alone, and the server answers with the user's id and OAuth token and secret.
 */
public class NativeLoginFlow implements LoginFlow {

    /** The server's error when the request's oauth_timestamp is too far from its clock. */
    static final String TIMESTAMP_REFUSED = "oauth_timestamp_refused";

    interface LoginService {
        @FormUrlEncoded
        @POST("/v1/login")
        JsonObject login(@Field("username") String username, @Field("password") String password,
                         @Field("school_id") Long schoolId);
    }

    private final String username;
    private final String password;
    private final SchoolInfoParcel school;

    private NativeLoginFlow(String username, String password, SchoolInfoParcel school) {
        this.username = username;
        this.password = password;
        this.school = school;
    }

    /** school may be null: the user name or email alone then names the account. */
    public static NativeLoginFlow createLoginFlow(String username, String password, SchoolInfoParcel school) {
        return new NativeLoginFlow(username, password, school);
    }

    @Override
    public AuthToken authenticate() throws TimeOffsetException, LoginFlowException {
        LoginService service = new RestAdapter.Builder()
                .setEndpoint(ServerConfig.getInstance().getApiUrl())
                .setRequestInterceptor(new DrasavelAuthenticator(Credential.forConsumer()))
                .build()
                .create(LoginService.class);
        JsonObject reply;
        try {
            // Retrofit leaves a null @Field out, so without a school no school_id is sent.
            reply = service.login(username, password, school != null ? school.getId() : null);
        } catch (RetrofitError e) {
            // Network and conversion errors carry the cause: the server was not reached.
            if (e.getKind() != RetrofitError.Kind.HTTP) {
                throw new LoginFlowException("Could not reach the server", e);
            }
            JsonObject body = null;
            try {
                // getBodyAs throws when the body is not JSON; the status is then used alone.
                body = (JsonObject) e.getBodyAs(JsonObject.class);
            } catch (RuntimeException unreadable) {
                // not JSON: keep the status alone
            }
            JsonElement error = body != null ? body.get("error") : null;
            // Clock refusal gets its own exception so the caller can handle a wrong device time.
            if (error != null && TIMESTAMP_REFUSED.equals(error.getAsString())) {
                throw new TimeOffsetException(error.getAsString());
            }
            // The server's error text, else e.g. "HTTP 401"; with no cause, it reads as wrong
            // credentials.
            throw new LoginFlowException(error != null ? error.getAsString() : "HTTP " + e.getResponse().getStatus());
        }
        AuthToken token = new AuthToken();
        token.authToken = reply.get("oauth_token").getAsString();
        token.tokenSecret = reply.get("oauth_token_secret").getAsString();
        // Final locals are captured by the UserInfo below.
        final long userId = reply.get("uid").getAsLong();
        // "enterprise" is optional and counts as false when absent.
        final boolean enterprise = reply.has("enterprise") && reply.get("enterprise").getAsBoolean();
        token.userInfo = new AuthToken.UserInfo() {
            @Override
            public long getUserId() {
                return userId;
            }

            @Override
            public boolean isEnterprise() {
                return enterprise;
            }
        };
        return token;
    }
}
