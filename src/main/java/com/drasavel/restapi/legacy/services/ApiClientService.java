/*
 * A request is built from a GenericData subclass: its fields expand the template against the
 * configured API URL plus /v1/, and an optional body is sent as JSON. A DrasavelAuthenticator then
 * adds its headers through RequestFacade before the request runs. Construction fails unless the
 * credential holds both a token and a secret. parsePermissions reads a probe's Allow header into a
 * map that has an entry for every PERMISSION_TO constant.
 */
package com.drasavel.restapi.legacy.services;

import com.drasavel.app.api.ServerConfig;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.auth.Credential;
import com.drasavel.restapi.auth.DrasavelAuthenticator;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.UriTemplate;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.GenericData;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit.RequestInterceptor;

/**
 * The legacy REST client: expands a data class's URI template against the API's /v1/ base (its unused keys become
 * query parameters), signs each request with the user's OAuth 1.0 PLAINTEXT header and sends it.
 */
public class ApiClientService {

    private static final JsonFactory JSON_FACTORY = GsonFactory.getDefaultInstance();

    /**
     * Public so the data classes parse response content with the same Gson-backed parser.
     */
    public final JsonObjectParser jsonParser = new JsonObjectParser(JSON_FACTORY);

    private final HttpRequestFactory requestFactory = new NetHttpTransport().createRequestFactory();
    private final DrasavelAuthenticator authenticator;

    public ApiClientService(Credential credential) throws AuthenticationException {
        // The same test as Credential.isValid: a consumer-only credential is refused here, before
        // any request is built.
        if (credential.getAuthToken().isEmpty() || credential.getAuthSecret().isEmpty()) {
            throw new AuthenticationException("No OAuth token to sign API requests with");
        }
        authenticator = new DrasavelAuthenticator(credential);
    }

    public HttpResponse execute(String method, String uriTemplate, GenericData params) throws IOException {
        return execute(method, uriTemplate, params, null);
    }

    public HttpResponse execute(String method, String uriTemplate, GenericData params, Object body) throws IOException {
        // With the last argument true, keys not named in the template are appended as query
        // parameters, and null values are skipped; e.g. {section_id=5, limit=20} on
        // sections/{section_id}/assignments gives …/v1/sections/5/assignments?limit=20.
        GenericUrl url = new GenericUrl(UriTemplate.expand(ServerConfig.getInstance().getApiUrl() + "/v1/",
                uriTemplate, params, true));
        // A null body sends no content; any other object is serialized as JSON.
        HttpRequest request = requestFactory.buildRequest(method, url,
                body == null ? null : new JsonHttpContent(JSON_FACTORY, body));
        request.setParser(jsonParser);
        // Signing runs after the URL is final; query parameters the authenticator adds land on the
        // same GenericUrl the request holds, so they are sent.
        authenticator.intercept(new RequestFacade(request.getHeaders(), url));
        // By default google-http-client throws HttpResponseException for a non-success status, so
        // callers mostly see successful responses here.
        return request.execute();
    }

    /** What the answer to a {@code ?method=OPTIONS} probe allows, from its Allow header ("GET, POST, …"). */
    public Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> parsePermissions(HttpResponse httpResponse) throws IOException {
        String allow = httpResponse.getHeaders().getFirstHeaderStringValue("Allow");
        // Only the header is needed, so the content is discarded and the connection released.
        httpResponse.ignore();
        // Every constant starts as false, so a missing Allow header denies everything;
        // LinkedHashMap keeps the enum's order.
        Map<DRASAVEL_CONSTANTS.PERMISSION_TO, Boolean> permissions = new LinkedHashMap<>();
        for (DRASAVEL_CONSTANTS.PERMISSION_TO permission : DRASAVEL_CONSTANTS.PERMISSION_TO.values()) {
            permissions.put(permission, false);
        }
        if (allow != null) {
            // E.g. "GET, POST" sets GET and POST to true and leaves PUT and DELETE false; methods
            // with no constant, such as OPTIONS, are ignored.
            for (String method : allow.split(",")) {
                for (DRASAVEL_CONSTANTS.PERMISSION_TO permission : DRASAVEL_CONSTANTS.PERMISSION_TO.values()) {
                    if (permission.name().equalsIgnoreCase(method.trim())) {
                        permissions.put(permission, true);
                    }
                }
            }
        }
        return permissions;
    }

    /** Lets DrasavelAuthenticator add its headers to a google-http-client request. */
    private static final class RequestFacade implements RequestInterceptor.RequestFacade {
        private final HttpHeaders headers;
        private final GenericUrl url;

        RequestFacade(HttpHeaders headers, GenericUrl url) {
            this.headers = headers;
            this.url = url;
        }

        @Override
        public void addHeader(String name, String value) {
            // Replaces any earlier value of the header.
            headers.set(name, Collections.singletonList(value));
        }

        @Override
        public void addPathParam(String name, String value) {
            throw new UnsupportedOperationException("The URI template is already expanded");
        }

        @Override
        public void addEncodedPathParam(String name, String value) {
            throw new UnsupportedOperationException("The URI template is already expanded");
        }

        @Override
        public void addQueryParam(String name, String value) {
            // Set on the url the request holds, so the parameter goes out with it.
            url.set(name, value);
        }

        @Override
        public void addEncodedQueryParam(String name, String value) {
            url.set(name, value);
        }
    }
}
