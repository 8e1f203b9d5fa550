package com.drasavel.app.util;

import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.restapi.auth.Credential;
import com.drasavel.restapi.auth.DrasavelAuthenticator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit.RequestInterceptor;

/** Plain HTTP connections for file transfers; those to the API's host carry the user's OAuth header. */
public final class ApiConnections {

    private ApiConnections() {
    }

    /** Opens url (a path is taken on the API's host), signed when it is on the API's host. */
    public static HttpURLConnection open(String url) throws IOException {
        String apiUrl = ServerConfig.getInstance().getApiUrl();
        // Only a leading slash marks a relative path; anything else must be a full URL, or new URL
        // throws MalformedURLException.
        URL target = new URL(url.startsWith("/") ? apiUrl + url : url);
        final HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        // Authority is host plus port, so the same host on another port gets no auth headers.
        if (target.getAuthority().equals(new URL(apiUrl).getAuthority())) {
            // Only addHeader acts; the facade ignores path and query parameters, so only headers
            // from the authenticator reach the connection.
            new DrasavelAuthenticator(Credential.forUser(UserManager.getInstance())).intercept(new RequestInterceptor.RequestFacade() {
                @Override
                public void addHeader(String name, String value) {
                    connection.setRequestProperty(name, value);
                }

                @Override
                public void addPathParam(String name, String value) {
                }

                @Override
                public void addEncodedPathParam(String name, String value) {
                }

                @Override
                public void addQueryParam(String name, String value) {
                }

                @Override
                public void addEncodedQueryParam(String name, String value) {
                }
            });
            connection.setRequestProperty("Accept", "*/*");
        }
        return connection;
    }
}
