package com.drasavel.app.ui.login.appsso.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A redirect that sets cookies is how the web site says a sign-on worked: it passes as a successful (200) response,
 * which the client does not follow, so the caller reads its Location and cookies. Other responses pass unchanged.
 */
public class ForceSuccessOnRedirectResponsesWithCookies implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only a redirect that sets at least one cookie is rewritten; the new response keeps its
        // headers, Location and Set-Cookie included.
        if (response.isRedirect() && !response.headers("Set-Cookie").isEmpty()) {
            return response.newBuilder().code(200).build();
        }
        return response;
    }
}
