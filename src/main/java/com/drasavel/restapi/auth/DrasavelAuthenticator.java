/*
 * Builds an OAuth-style Authorization header with a PLAINTEXT signature from a Credential. It does
 * so in two roles: as an OkHttp Authenticator it re-issues a challenged request with a fresh
 * header, and as a Retrofit RequestInterceptor it adds headers to each outgoing request. Every
 * header gets a new nonce and timestamp. withAcceptLanguage adds an optional language header and
 * returns this for chaining.
 */
package com.drasavel.restapi.auth;

import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.net.Proxy;
import java.security.SecureRandom;

import retrofit.RequestInterceptor;
import retrofit.RequestInterceptor.RequestFacade;

public class DrasavelAuthenticator implements Authenticator, RequestInterceptor {
    private static final SecureRandom RANDOM = new SecureRandom();
    private Credential mCredential;
    private String acceptedLanguage = null;

    public DrasavelAuthenticator(Credential credential) {
        mCredential = credential;
    }

    public String computeTimestamp() {
        // Seconds, not milliseconds, since the epoch.
        return Long.toString(System.currentTimeMillis() / 1000L);
    }

    public String computeNonce() {
        // A random 64-bit value as hex, up to 16 digits.
        String nonce = Long.toHexString(Math.abs(RANDOM.nextLong()));
        return nonce;
    }

    public DrasavelAuthenticator withAcceptLanguage(String language) {
        acceptedLanguage = language;
        return this;
    }

    private String generateNewAuthorizationHeader() {
        // The signature is the consumer secret and token secret joined by "%26", the
        // percent-encoded ampersand.
        String[][] params = {
                {"oauth_consumer_key", mCredential.getConsumerKey()},
                {"oauth_nonce", computeNonce()},
                {"oauth_signature", mCredential.getConsumerSecret() + "%26" + mCredential.getAuthSecret()},
                {"oauth_signature_method", "PLAINTEXT"},
                {"oauth_timestamp", String.valueOf(computeTimestamp())},
                {"oauth_token", mCredential.getAuthToken()}
        };

        String header = "OAuth ";
        for (String[] param : params) {
            header += param[0] + "=" + "\"" + param[1] + "\"" + ", ";
        }
        int len = header.length();
        // Strips the trailing ", " left by the loop, so the header ends with the last closing
        // quote.
        header = header.substring(0, len - 2);

        return header;
    }

    @Override
    public Request authenticate(Proxy proxy, Response response) {
        // header() replaces any Authorization value already on the failed request.
        return response.request().newBuilder().header("Authorization", generateNewAuthorizationHeader()).build();
    }

    @Override
    public Request authenticateProxy(Proxy proxy, Response response) {
        return response.request().newBuilder().header("Authorization", generateNewAuthorizationHeader()).build();
    }

    @Override
    public void intercept(RequestFacade requestFacade) {
        requestFacade.addHeader("Authorization", generateNewAuthorizationHeader());
        requestFacade.addHeader("Cookie", "s_mobile=YOUR_MOBILE_COOKIE");
        requestFacade.addHeader("Accept","application/json");
        // Sent only after withAcceptLanguage has set a value.
        if (acceptedLanguage != null)
            requestFacade.addHeader("Accepted-Language", acceptedLanguage);
    }
}
