/*
 * Runs a web-based login in a WebView and reports the outcome to the calling activity through
 * result codes and URL extras. onCreate picks what to load from the WEBVIEW_TYPE extra, and the
 * WebViewClient checks every URL it sees: remote-login and external-account receive URLs end the
 * activity with that URL as result data, while a "/home" URL that has a session cookie starts a
 * cookie login through CookieLoginHandler. loginSubscription stops a second login from starting
 * while one runs. reloadedUrls stops a URL whose login failed from starting another one.
 */
package com.drasavel.app.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasavel.app.R;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.DrasavelRotateableActivity;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UIUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class LoginWebViewActivity extends DrasavelRotateableActivity {

    /**
     * Created in onCreate before the web view, because the client callbacks use it to check
     * session cookies and run the login.
     */
    private CookieLoginHandler cookieLoginHandler;

    /**
     * Non-null only while a cookie login is running; cleared in onCompleted, onError and
     * onDestroy.
     */
    private Subscription loginSubscription;
    private WebView webView;

    /**
     * URLs that were reloaded after a failed login; shouldAutoLogin skips them, so a failing page
     * is retried once instead of looping through login and reload.
     */
    private List<String> reloadedUrls = new ArrayList<>();


    /**
     * Must run after setContentView, since it looks the WebView up by id.
     */
    private void initWebView() {
        this.webView = (WebView) findViewById(R.id.sso_loginWebView);
        this.webView.getSettings().setJavaScriptEnabled(true);

        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The WebView reports 0 to 100, but the window progress bar takes 0 to 10000, so
                // 45 becomes 4500.
                setProgress(newProgress * 100);
            }
        });

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {

                // onLoadResource also fires for subresources, so these checks catch URLs that
                // never become a navigation; the receive URL is only logged here.
                if (url.contains("/login/external_accounts/receive")) {
                    Log.debug("LOGIN_WEB_VIEW", "WebViewClient.onLoadResource() URL : " + url);
                    Log.debug("LOGIN_WEB_VIEW", "Add params oauth_login and oauth_token : " + Uri.parse(url).getQuery());
                }

                //Check if /login/remote is present in the requesting webview url
                if (url.contains("/login/remote")) {
                    Log.debug("LOGIN_WEB_VIEW", "WebViewClient.onLoadResource() URL : " + url);
                    Log.debug("LOGIN_WEB_VIEW", "Successfull Remote Login ... activity->destroy : " + url);
                    // setResult comes before finish so the caller receives code 528 with the URL;
                    // finish does not return, so the auto-login check below still runs.
                    setResult(528, new Intent()
                            .putExtra("SSO_URL_LOGIN_REMOTE", url));
                    finish();
                }

                if (shouldAutoLogin(url)) {
                    autoLogin(url);
                }

                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                showHttpAuthDialog(handler);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.error("LOGIN_WEB_VIEW", "in onReceivedSslError(): " + error.toString());

                if (ApplicationUtil.isDebugBuild()) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                // Mirrors the checks in onLoadResource for requests that pass through
                // interception.
                if (url.contains("/login/external_accounts/receive")) {
                    Log.debug("LOGIN_WEB_VIEW", "WebViewClient.shouldInterceptRequest() URL : " + url);
                    Log.debug("LOGIN_WEB_VIEW", "Add params oauth_login and oauth_token : " + Uri.parse(url).getQuery());
                }

                //Check if /login/remote is present in the requesting webview url
                if (url.contains("/login/remote")) {
                    Log.debug("LOGIN_WEB_VIEW", "WebViewClient.shouldInterceptRequest() URL : " + url);
                    Log.debug("LOGIN_WEB_VIEW", "Successfull Remote Login ... activity->destroy : " + url);
                    setResult(528, new Intent()
                            .putExtra("SSO_URL_LOGIN_REMOTE", url));
                    finish();
                }

                // called on the web view's background thread: the login starts on the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (shouldAutoLogin(url)) {
                            autoLogin(url);
                        }
                    }
                });

                // The default implementation returns null, so the WebView still fetches the
                // request itself.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A malformed URL leaves this null, so only the substring checks further down can
                // match it.
                URL webviewUrl = null;
                try {
                    webviewUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Unlike the contains checks elsewhere, this needs the path to start with the
                // prefix, including the trailing slash; returning true keeps the WebView from
                // loading it.
                if (webviewUrl != null && webviewUrl.getPath().startsWith("/login/external_accounts/receive/")) {
                    Log.debug("LOGIN_WEB_VIEW", "WebViewClient.shouldOverrideUrlLoading() URL : " + url);
                    Intent data = new Intent();
                    data.putExtra("SSO_URL_GOOGLE_LOGIN_REMOTE", url);
                    setResult(544, data);
                    finish();
                    return true;
                }

                //Check if /login/remote is present in the requesting webview url
                if (url.contains("/login/remote")) {
                    Log.debug("LOGIN_WEB_VIEW", "WebViewClient.shouldOverrideUrlLoading() URL : " + url);
                    Log.debug("LOGIN_WEB_VIEW", "Successfull Remote Login ... activity->destroy : " + url);
                    setResult(528, new Intent()
                            .putExtra("SSO_URL_LOGIN_REMOTE", url));
                    finish();
                    return true;
                }

                // A true result from autoLogin means a login started or is already running, and
                // the navigation is suppressed; false falls through to a normal load.
                if (shouldAutoLogin(url)) {
                    return autoLogin(url);
                }

                // Other navigations are reloaded with the extra headers, and returning true keeps
                // the WebView from also loading them without those headers.
                view.loadUrl(url, UIUtils.getWebViewHeaders());
                return true;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller gets the default cancelled result rather than
        // stepping back through the WebView history.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        overridePendingTransition(R.anim.fragment_slide_up_enter, R.anim.fragment_slide_up_exit);

        setContentView(R.layout.sso_login_view);

        this.cookieLoginHandler = new CookieLoginHandler(this);

        RemoteExecutor.initialize();

        // Called after setContentView and after cookieLoginHandler exists, because the clients it
        // installs use both.
        this.initWebView();

        Intent i = getIntent();

        if (i == null) {
            finish();
        }

        // With the extra missing this is 0, which reaches the default branch: it only logs, and
        // the WebView stays empty.
        int webViewType = i.getIntExtra("WEBVIEW_TYPE", 0);

        // 1: SSO redirect, 3: registration page, 2: embedded iframe payload
        switch (webViewType) {
            case 1:
                this.webView.loadUrl(getIntent().getStringExtra("SSO_REDIRECT_URL"));
                break;
            case 3:
                // The base URL and page are joined with a slash, so a base URL that ends in "/"
                // yields a double slash.
                this.webView.loadUrl(String.format("%s/%s", ServerConfig.Companion.getInstance().getBaseUrl(), "register.php?piwik_campaign=Android_App"));
                break;
            case 2:
                // These settings must be applied before loadData, so the embedded HTML renders
                // with wide viewport, overview mode and zoom.
                this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setBuiltInZoomControls(true);
                Log.info("LOGIN_WEB_VIEW", "Iframe value : " + getIntent().getStringExtra("UPDATE_EMBED_IFRAME_PAYLOAD"));
                webView.loadData(getIntent().getStringExtra("UPDATE_EMBED_IFRAME_PAYLOAD"), "text/html", "UTF-8");
                break;
            default:
                Log.e("LOGIN_WEB_VIEW", "Webview opened without SSO Login or embedd intension");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only while a login is active: cookie clearing is turned back on, and unsubscribing
        // keeps the observer from calling setResult or reload on a destroyed activity.
        if (this.loginSubscription != null) {
            this.cookieLoginHandler.enableCookieClearing();
            this.loginSubscription.unsubscribe();
            this.loginSubscription = null;
        }
    }

    /**
     * A plain substring match, so any URL containing "/home" qualifies, and the lookup in
     * reloadedUrls compares exact strings, so a different query string counts as a new URL.
     */
    private boolean shouldAutoLogin(String url) {
        boolean alreadyReloadedForUrl = reloadedUrls.contains(url);
        return url.contains("/home") && !alreadyReloadedForUrl;
    }

    /**
     * Returns true when a session cookie exists for the URL, whether a login is started here or is
     * already running, and false otherwise so callers load the page normally.
     */
    private boolean autoLogin(final String url) {
        if (this.cookieLoginHandler.hasSessionCookie(url)) {
            if (this.loginSubscription != null) {
                return true; // a login is already running: it finishes or reloads
            }
            // onNext true sets result 560 and finishes; onNext false and onError both log and
            // reload via retryLoad, and onCompleted or onError clears the subscription so a later
            // "/home" URL can start a new login.
            this.loginSubscription = this.cookieLoginHandler.attemptLogin(url)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                            loginSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.error("LOGIN_WEB_VIEW", "AutoLoginFailure", e);
                            retryLoad(url);
                            loginSubscription = null;
                        }

                        @Override
                        public void onNext(Boolean wasLoggedIn) {
                            if (wasLoggedIn) {
                                setResult(560);
                                finish();
                            } else {
                                Log.error("LOGIN_WEB_VIEW", "AutoLoginFailure");
                                // After a false result the subscription stays set until
                                // onCompleted, so no new login can start before then.
                                retryLoad(url);
                            }
                        }
                    });

            return true;
        }

        return false;
    }

    /**
     * Each auth challenge opens a dialog: cancelling it cancels the request, and entered
     * credentials are passed straight to the handler.
     */
    private void showHttpAuthDialog(final HttpAuthHandler handler) {
        BasicAuthAlertDialog.show(this, new BasicAuthAlertDialog.OnAuthDialogAction() {
            @Override
            public void onCancel() {
                handler.cancel();
            }

            @Override
            public void onCredentialsEntered(String username, String password) {
                handler.proceed(username, password);
            }
        });
    }

    private void retryLoad(String url) {
        // The URL is recorded before the reload, so the "/home" URL that comes back through the
        // client callbacks is skipped by shouldAutoLogin; reload reloads the WebView's current
        // page, which may not be this URL.
        this.reloadedUrls.add(url);
        this.webView.reload();
    }

}
