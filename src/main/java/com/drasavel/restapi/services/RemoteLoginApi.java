package com.drasavel.restapi.services;

import java.io.IOException;

import javax.inject.Provider;

import okhttp3.Headers;
import retrofit2.Response;

/**
 * App sign-on on the web host (RemoteLoginApiInterface, built when first needed). The server's answer is a redirect
 * that sets the web session's cookies; ForceSuccessOnRedirectResponsesWithCookies lets it through as a success.
 */
public class RemoteLoginApi {

    private final Provider<RemoteLoginApiInterface> serviceSupplier;
    /**
     * Built by serviceSupplier on first login rather than in the constructor; service() is
     * synchronized so only one instance is built.
     */
    private RemoteLoginApiInterface service;

    public RemoteLoginApi(Provider<RemoteLoginApiInterface> serviceSupplier) {
        this.serviceSupplier = serviceSupplier;
    }

    /** Signs on with the one-time token: the headers of the server's answer (Location and Set-Cookie). */
    public Headers login(String ssoToken) throws IOException {
        // execute() blocks the calling thread until the server answers.
        Response<?> response = service().login(ssoToken).execute();
        // Any non-2xx status is thrown as IOException; the redirect only reaches here as a success
        // through the interceptor named above.
        if (!response.isSuccessful()) {
            throw new IOException("App sign-on refused: HTTP " + response.code());
        }
        return response.headers();
    }

    private synchronized RemoteLoginApiInterface service() {
        if (service == null) {
            service = serviceSupplier.get();
        }
        return service;
    }
}
