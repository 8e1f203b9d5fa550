package com.drasavel.restapi.auth;

import com.drasavel.app.account.UserManager;

/**
 * What signs an API request (OAuth 1.0 PLAINTEXT, DrasavelAuthenticator): the app's consumer key and secret,
 * and the signed-in user's token and token secret (empty before login).
 */
public class Credential {

    // The app's OAuth consumer identity; the stand-in server's drasavel-data.json names the same pair.
    public static final String CONSUMER_KEY = "drasavel-android";
    public static final String CONSUMER_SECRET = "android-consumer-secret";

    private final String authToken;
    private final String authSecret;

    public Credential(String authToken, String authSecret) {
        // Nulls become empty strings, so the getters never return null and isValid needs no null
        // checks.
        this.authToken = authToken != null ? authToken : "";
        this.authSecret = authSecret != null ? authSecret : "";
    }

    /** The app alone, for the calls made before a user is signed in (login). */
    public static Credential forConsumer() {
        // With an empty token and secret, isValid is false and ApiClientService refuses it.
        return new Credential("", "");
    }

    /** The app and the signed-in user. */
    public static Credential forUser(UserManager userManager) {
        return new Credential(userManager.getToken(), userManager.getTokenSecret());
    }

    public String getConsumerKey() {
        return CONSUMER_KEY;
    }

    public String getConsumerSecret() {
        return CONSUMER_SECRET;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAuthSecret() {
        return authSecret;
    }

    /** Whether it carries a user's token, so it can sign calls made for that user. */
    public boolean isValid() {
        // Both parts are needed; a token without its secret does not count.
        return !authToken.isEmpty() && !authSecret.isEmpty();
    }
}
