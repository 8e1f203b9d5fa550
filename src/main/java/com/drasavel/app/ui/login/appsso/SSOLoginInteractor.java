package com.drasavel.app.ui.login.appsso;

import android.net.Uri;
import android.webkit.CookieManager;

import com.drasavel.app.account.LoginManager;
import com.drasavel.app.account.LoginResult;
import com.drasavel.app.account.PreAuthenticatedLoginFlow;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.ui.login.RemoteLoginLink;
import com.drasavel.restapi.services.RemoteLoginApi;

import okhttp3.Headers;
import rx.Single;

/**
 * App sign-on: the one-time token opens a web session (its cookies go to the web views' cookie store) and the
 * server's redirect leads to the /login/remote link with the user's tokens, which LoginManager signs in with.
 */
public class SSOLoginInteractor {

    private final RemoteLoginApi remoteLoginApi;
    private final LoginManager loginManager;

    public SSOLoginInteractor(RemoteLoginApi remoteLoginApi, LoginManager loginManager) {
        this.remoteLoginApi = remoteLoginApi;
        this.loginManager = loginManager;
    }

    /** Signs in when subscribed (blocking: subscribe on a background thread); true once the account is stored. */
    public Single<Boolean> login(String ssoToken) {
        // A missing /login/remote link throws, so the Single fails rather than yielding false.
        return Single.fromCallable(() -> loginFlow(remoteLoginApi.login(ssoToken)))
                .flatMap(loginManager::loginForResult)
                .map(LoginResult::isSuccessful);
    }

    private static PreAuthenticatedLoginFlow loginFlow(Headers headers) {
        String webUrl = ServerConfig.getInstance().getBaseUrl();
        CookieManager cookies = CookieManager.getInstance();
        // Each cookie is stored under the web host, so the web views share the session the token
        // opened.
        for (String cookie : headers.values("Set-Cookie")) {
            cookies.setCookie(webUrl, cookie);
        }
        String location = headers.get("Location");
        // A relative Location such as /login/remote?uid=42&… parses as hierarchical and gives user
        // 42.
        PreAuthenticatedLoginFlow flow = location == null ? null : RemoteLoginLink.loginFlow(Uri.parse(location));
        if (flow == null) {
            throw new IllegalStateException("The sign-on led to no /login/remote link: " + location);
        }
        return flow;
    }
}
