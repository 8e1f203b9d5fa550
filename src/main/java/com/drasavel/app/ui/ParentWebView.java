package com.drasavel.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasavel.app.R;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.model.CookieObject;

import java.util.Locale;

/******************************************************************************
 * Show Parent Resources WebView in this activity.
 *
 */
public class ParentWebView extends DrasavelRotateableActivity {
    static final String logTag = ParentWebView.class.getSimpleName();
    private WebView webView = null;
    private CSOAssignment assignment = null;
    private CookieManager cookieManager;
    boolean isCourseAdmin = false;

    /**
     * Called when the activity is first created. This is where you should do all of your normal static set up: create views, bind data to lists, and so on. This method is passed a Bundle object containing the activity's
     * previous state, if that state was captured. Otherwise it is null. Always followed by onStart().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request a progress view to inform user of web page loading progress.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        // Must follow requestFeature, because window features cannot be requested once content has
        // been set.
        setContentView(R.layout.progress_wv); // Register our XML content layout file.

        /*
         * Set up the cookie manager and clear any existing cookies...
         */
        CookieSyncManager.createInstance(this);
        // Start from an empty cookie store so cookies left from an earlier session are not sent
        // with the new ones.
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        webView = (WebView) findViewById(R.id.webview_pv); // Access the content web view.
        webView.getSettings().setJavaScriptEnabled(true); // Enable JavaScript.

        // Activities and WebViews measure progress with different scales. The progress meter will automatically be updated by the chrome client when a page is loading.
        webView.setWebChromeClient(new WebChromeClient() {
            private final Activity activity = ParentWebView.this;

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Update the progress meter. Multiply the progress by 100 as it goes from 0 to 100.
                activity.setProgress(progress * 100);
            }
        });

        // Keep links to the site in the WebView; open other links externally.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(logTag, "Redirect url : " + url);
                Log.i(logTag, "Redirect url host name : " + Uri.parse(url).getHost());

                if (isSiteHost(Uri.parse(url).getHost())) { // This is my web site, so do not override; let my WebView load the page.
                    // Pass extra headers so the cookie is sent with the request.
                    view.loadUrl(url, UIUtils.getCookieHeaders());

                } else { // Otherwise, the link is not for a page on my site, so hand it to an external viewer.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                // Returning true in both branches means the WebView never loads the URL itself.
                // Site pages are reloaded explicitly so the cookie headers go with them.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(logTag, "in onReceivedSslError(): " + error.toString());

                if (ApplicationUtil.allowsSslErrors(getApplicationContext())) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }
        });

        getIntent().getIntExtra("AssessmentID", 0);
        final int courseAdminId = getIntent().getIntExtra("CourseAdminID", 0);
        // Only the value 1 marks a course admin; a missing extra reads as 0.
        isCourseAdmin = courseAdminId == 1 ? true : false;

        new Thread(() -> { // the session is started over the network, off the main thread
        try {

            assignment = new CSOAssignment(RemoteExecutor.getInstance().getApiClient());

            StringBuilder cookieBuilder = new StringBuilder();
            String hostname = ServerConfig.getInstance().getBaseDomain();

            // Build the cookie string from the session cookies.
            for (CookieObject cookies : assignment.startSession(hostname).getCookies()) {
                // Session cookies are stored before any page load so the first request to the site
                // already carries them.
                cookieManager.setCookie(ServerConfig.getInstance().getBaseUrl(), cookies.getKey() + "=" + cookies.getValue());
            }

            final String DRASAVEL_MOBILE_COOKIE_VALUE = "YOUR_S_MOBILE_TOKEN";

            String customCookie = new String(DRASAVEL_MOBILE_COOKIE_VALUE);
            customCookie = "s_mobile=" + customCookie;

            Log.i(logTag, "Final cookie built");

            // Keeps the last two host labels with a leading dot, so app.school.org gives
            // .school.org. A host with two or fewer labels, like school.org, is prefixed as is.
            String[] split = hostname.split("\\.");
            String domain;
            if (split.length > 2) {
                domain = "." + split[split.length - 2] + "." + split[split.length - 1];
            } else {
                domain = "." + hostname;
            }
            Log.d(logTag, "Cookie manager set cookie to : " + domain);


            cookieManager.setCookie(ServerConfig.getInstance().getBaseUrl(), customCookie);


            Log.i(logTag, " After CookieManager.getCooke : " + (cookieManager.getCookie(domain) != null ? "cookie present" : "no cookie"));
            String url = ServerConfig.getInstance().getBaseUrl() + "/parent";
            Log.i(logTag, "Target URL : " + url);
            // A WebView must only be used on the main thread, so the load is posted back from this
            // worker.
            webView.post(() -> webView.loadUrl(url));
        } catch (Exception e) {
            // Any failure, including session start, still loads the bare base URL so the view is
            // not left empty.
            webView.post(() -> webView.loadUrl(ServerConfig.getInstance().getBaseUrl()));
            e.printStackTrace();
        }
        }).start();

    }


    /**
     * Called after onCreate and before onResume. When activity becomes visible, but before it becomes "active". Sometimes onResume immediately follows.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Called when the activity is no longer visible to the user.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called prior to activity destruction. May not be invoked under certain conditions.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Matches the base domain or any subdomain, ignoring case. The leading dot stops a host such
     * as notexample.com from matching example.com. Schemes without a host, like mailto:, give null
     * and count as external.
     */
    private static boolean isSiteHost(String host) {
        if (host == null) {
            return false;
        }
        String site = ServerConfig.getInstance().getBaseDomain().toLowerCase(Locale.US);
        String candidate = host.toLowerCase(Locale.US);
        return candidate.equals(site) || candidate.endsWith("." + site);
    }
}
