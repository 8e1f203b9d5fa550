/*
 * Shows an LTI tool page in a WebView inside an activity. onCreate injects usageHeartbeat and
 * viewModel first, reads the intent extras, clears all WebView cookies, configures the WebView and
 * its clients, then calls loadLtiContent, which asks the view model for session details and
 * observes the result. A Data state goes to loadSessionData, which installs the session cookies,
 * records an outgoing usage event for URLs outside the sgy domain, sets the title and loads the
 * target page. An Error state, or a session with an empty URL, falls back to the server home URL.
 * Each load, including in-page navigation, is made with UIUtils web view headers.
 */
package com.drasavel.app.ui.courses;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.drasavel.app.R;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.di.activity.ActivityComponentKt;
import com.drasavel.app.logging.Log;
import com.drasavel.app.logging.UsageAnalyticsData;
import com.drasavel.app.logging.UsageHeartbeat;
import com.drasavel.app.ui.DrasavelBaseActivity;
import com.drasavel.app.ui.SupportActionBarExtKt;
import com.drasavel.app.ui.courses.lti.di.LtiWebModule;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.AssertsKt;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.util.UriSgyDomainKt;
import com.drasavel.app.util.WebViewCreateWindowIntent;
import com.drasavel.appv2.services.createsession.viewstate.CookieData;
import com.drasavel.appv2.ui.courses.lti.LtiWebViewModel;
import com.drasavel.appv2.ui.courses.lti.viewstate.LtiSessionData;
import com.drasavel.appv2.ui.courses.lti.viewstate.LtiSessionViewState;

import java.util.List;

public class LTIWebView extends DrasavelBaseActivity {
    private static final String TAG = "LTIWebView";

    private WebView webView = null;
    private long realmId;
    private long documentId;
    private String realmName;
    private String documentUrl;
    private CookieManager cookieManager;
    private UsageAnalyticsData analyticsData;
    /**
     * True only when the "CourseAdminID" extra equals 1.
     */
    boolean isCourseAdmin = false;
    private String documentTitle;

    /**
     * Package-visible so the members injector can assign it directly.
     */
    UsageHeartbeat usageHeartbeat;
    LtiWebViewModel viewModel;

    /**
     * Each session cookie is set as key=value against the server base URL; a further cookie goes
     * on a domain built from the last two dot-separated labels of baseUrl. For example,
     * "app.example.com" splits into three pieces, giving ".example.com", while "example.com" has
     * only two pieces, so a dot is simply prefixed to it.
     */
    private void setCookies(List<CookieData> cookies, String baseUrl) {
        StringBuilder cookiesSB = new StringBuilder();
        for (int i = 0; i < cookies.size(); i++) {
            final CookieData cookie = cookies.get(i);
            cookieManager.setCookie(ServerConfig.getInstance().getBaseUrl(), cookie.getKey() + "=" + cookie.getValue());
        }
        // Cookie values are session secrets and are not logged.
        Log.e(TAG, "Final cookie : " + cookies.size() + " cookie(s)");

        final String[] cookiePieces = baseUrl.split("\\.");
        String cookieDomain;
        if (cookiePieces.length > 2) {
            cookieDomain = "." + cookiePieces[cookiePieces.length - 2] + "." + cookiePieces[cookiePieces.length - 1];
        } else {
            cookieDomain = "." + baseUrl;
        }
        Log.info(TAG, "Cookie manager set cookie to : " + cookieDomain);
        cookieManager.setCookie(
                cookieDomain,
                "s_mobile=MOBILE_COOKIE_PLACEHOLDER"
        );
        Log.e(TAG, " After CookieManager.getCooke : " + (cookieManager.getCookie(cookieDomain) != null));
    }

    /**
     * States that are neither Data nor Error are ignored.
     */
    private void handleSessionState(String baseUrl, LtiSessionViewState ltiSessionViewState) {
        if (ltiSessionViewState instanceof LtiSessionViewState.Data) {
            loadSessionData((LtiSessionViewState.Data) ltiSessionViewState, baseUrl);
        } else if (ltiSessionViewState instanceof LtiSessionViewState.Error) {
            loadDefaultUrl();
        }
    }

    private void loadLtiContent() {
        final String baseUrl = ServerConfig.Companion.getInstance().getBaseDomain();
        // With no document URL the request includes documentId; a non-empty URL uses the overload
        // without it.
        if (documentUrl == null || documentUrl.equals("")) {
            viewModel.getLtiDetails(realmName, realmId, documentId, baseUrl);
        } else {
            viewModel.getLtiDetails(realmName, realmId, baseUrl);
        }
        // The observer is bound to this activity's lifecycle and handles each emitted state with
        // the same baseUrl.
        viewModel.getLtiSessionViewStateLiveData().observe(this, ltiSessionViewState ->
                handleSessionState(baseUrl, ltiSessionViewState)
        );
    }

    /**
     * An event is recorded only for a parseable URL outside the sgy domain, and only when the
     * usageAnalyticsData extra was supplied.
     */
    private void trackUsage(String urlString) {
        if (urlString != null) {
            final Uri uri = Uri.parse(urlString);
            if (uri != null) {
                if (!UriSgyDomainKt.isSgyDomain(uri)) {
                    // Record the outgoing event.
                    if (analyticsData != null) {
                        usageHeartbeat.recordOutgoingEvent(
                                TAG,
                                analyticsData
                        );
                    }
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        // Multiple-window support lets page scripts trigger onCreateWindow, which the chrome
        // client below handles.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        // Uses cached responses when present, even if expired, and only otherwise goes to the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    private void loadDefaultUrl() {
        webView.loadUrl(ServerConfig.Companion.getInstance().getHomeUrl(), UIUtils.getWebViewHeaders());
    }

    /**
     * A non-empty documentUrl from the intent takes precedence over the session URL; when both are
     * missing, an assertion is raised and the home page is loaded.
     */
    private void loadSessionData(LtiSessionViewState.Data ltiSessionViewState, String baseUrl) {
        final LtiSessionData ltiSessionData = ltiSessionViewState.getLtiSessionData();

        if (documentUrl != null && !documentUrl.equals("")) {
            setCookies(ltiSessionData.getCookies(), baseUrl);

            trackUsage(documentUrl);

            setActionBarTitle(documentTitle);

            webView.loadUrl(documentUrl, UIUtils.getWebViewHeaders());
        } else if (ltiSessionData.getUrl().isEmpty()) {
            AssertsKt.assertionFailed("Attempt to open LTIWebView for " + ltiSessionData.getTitle() +
                    ", from section " + realmId + ", with an empty list of external tools");
            loadDefaultUrl();
        } else {
            setCookies(ltiSessionData.getCookies(), baseUrl);

            trackUsage(ltiSessionData.getUrl());

            setActionBarTitle(ltiSessionData.getTitle());

            webView.loadUrl(ltiSessionData.getUrl(), UIUtils.getWebViewHeaders());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate and before anything reads viewModel or
        // usageHeartbeat.
        ActivityComponentKt.getActivityComponent(this)
                .plus(new LtiWebModule())
                .inject(this);

        super.onCreate(savedInstanceState);
        if (shouldSkipSetup()) {
            return;
        }

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);

        realmName = getIntent().getStringExtra("RealmName");
        realmId = getIntent().getLongExtra("RealmIDLong", 0);     //realmId
        documentId = getIntent().getLongExtra("DocumentID", 0); //documentId
        isCourseAdmin = getIntent().getIntExtra("CourseAdminID", 0) == 1;
        documentUrl = getIntent().getStringExtra("DocumentURL");
        documentTitle = getIntent().getStringExtra("DocumentTitle");

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("usageAnalyticsData")) {
                analyticsData = bundle.getParcelable("usageAnalyticsData");
            }
        }

        setContentView(R.layout.embed_document_view);

        final Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        SupportActionBarExtKt.setDisplayHomeAsUpEnabled(this, true);

        cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        // Clearing both session and persistent cookies means only cookies installed by setCookies
        // are present for this session.
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookies(null);

        webView = findViewById(R.id.embedWebView);
        configureWebView(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A popup window is handed to another activity when one resolves; otherwise the
                // default handling applies, which declines the new window.
                final Intent intent = new WebViewCreateWindowIntent(view);
                if (intent.resolveActivity(
                        LTIWebView.this.getPackageManager()) != null) {
                    LTIWebView.this.startActivity(intent);
                    return true;
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // WebView reports 0 to 100 while window progress runs 0 to 10000, so 50 becomes
                // 5000.
                LTIWebView.this.setProgress(progress * 100);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.warn(TAG, "in onReceivedSslError(): " + error.toString());
                // Certificate errors are accepted only in debug builds and cancelled in every
                // other build.
                if (ApplicationUtil.isDebugBuild()) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is reloaded in this WebView with the app's headers; returning
                // true stops the default load.
                view.loadUrl(url, UIUtils.getWebViewHeaders());
                return true;
            }
        });

        loadLtiContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.verbose(TAG, "In onOptionsItemSelected()");

        switch (item.getItemId()) {
            // The up button closes this activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setActionBarTitle(String title) {
        SupportActionBarExtKt.setTitle(this, title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
