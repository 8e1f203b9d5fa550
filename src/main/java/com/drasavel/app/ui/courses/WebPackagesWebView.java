/*
 * Shows a course web package in an embedded WebView. onCreate reads the realm and package ids from
 * the launching intent, clears all WebView cookies and configures the view. A background task then
 * fetches the package, opens a server session and stores its cookies in the shared CookieManager.
 * Back on the UI thread, the task loads the package URL with the app's request headers and sets
 * the toolbar title, or loads the server base URL if any step threw. Links stay in the same view,
 * and window.open requests go to another activity when one can take them.
 */
package com.drasavel.app.ui.courses;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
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
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.util.UriSgyDomainKt;
import com.drasavel.app.util.WebViewCreateWindowIntent;
import com.drasavel.restapi.legacy.services.data.ROWebPackages;
import com.drasavel.restapi.legacy.services.model.CookieObject;
import com.drasavel.restapi.legacy.services.model.WebPackageObject;

import java.io.IOException;

public class WebPackagesWebView extends DrasavelBaseActivity {
    /**
     * Package-visible so the members injector can assign it directly; the inject call at the start
     * of onCreate fills it before trackPageView can use it.
     */
    UsageHeartbeat usageHeartbeat;

    private static final String TAG = "WebPackagesWebView";
    private WebView webView = null;
    private String realmName;
    private long realmId;
    private long packageId;
    /**
     * Written on the background thread by the fetch task and read in onPostExecute only when that
     * task returned true.
     */
    private WebPackageObject webPackage = null;
    boolean isCourseAdmin = false;
    /**
     * Stays null when the intent carries no usageAnalyticsData, and trackPageView then records
     * nothing.
     */
    private UsageAnalyticsData analyticsData;
    /**
     * The process-wide CookieManager, captured in onCreate before any cookie is cleared or set.
     */
    private CookieManager cookieManager;

    /**
     * Starts a server session for lHost and copies each returned cookie into the WebView store
     * under the base URL, then adds an s_mobile cookie scoped to the host's last two labels. Runs
     * off the UI thread, and an IOException from startSession reaches the fetch task, which then
     * falls back to the base URL.
     */
    private void setSessionCookies(final ROWebPackages lWebPObj, final String lHost) throws IOException {
        StringBuilder lCookies = new StringBuilder();
        for (CookieObject cookie : lWebPObj.startSession(lHost).getCookies()) {
            cookieManager.setCookie(ServerConfig.getInstance().getBaseUrl(), cookie.getKey() + "=" + cookie.getValue());
        }
        com.drasavel.app.logging.Log.verbose(TAG, "Final cookie built");
        // Keeps only the last two dot-separated labels so the cookie covers sibling subdomains:
        // lms.example.com splits into three parts and gives .example.com, while example.com or a
        // single-label host just gets a leading dot.
        String[] cookieArray = lHost.split("\\.");
        String cookieHost;
        if (cookieArray.length > 2) {
            cookieHost = "." + cookieArray[cookieArray.length - 2] + "." + cookieArray[cookieArray.length - 1];
        } else {
            cookieHost = "." + lHost;
        }
        Log.debug(TAG, "Cookie manager set cookie to : " + cookieHost);
        cookieManager.setCookie(cookieHost, "s_mobile=S_MOBILE_TOKEN_PLACEHOLDER");
        // Read back only to log whether the store now holds anything for that domain; the cookie
        // values are not logged.
        String lCookiesLog = cookieManager.getCookie(cookieHost);
        com.drasavel.app.logging.Log.verbose(TAG, " After CookieManager.getCooke : " + (lCookiesLog != null));
    }

    /**
     * Records one outgoing-usage event only when the URL is non-null, its domain fails isSgyDomain
     * and the intent supplied analytics data.
     */
    private void trackPageView(String url) {
        if (url != null) {
            Uri lUri = Uri.parse(url);
            if (lUri != null && !UriSgyDomainKt.isSgyDomain(lUri)) {
                if (analyticsData != null) {
                    usageHeartbeat.recordOutgoingEvent(TAG, analyticsData);
                }
            }
        }
    }

    /**
     * Helper method for configuring the webView instance
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView aWebView) {
        // Multiple-window support together with automatic window opening routes script window.open
        // calls to the chrome client's onCreateWindow instead of replacing the current page.
        aWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        aWebView.getSettings().setSupportMultipleWindows(true);
        aWebView.getSettings().setDomStorageEnabled(true);
        aWebView.getSettings().setLoadsImagesAutomatically(true);
        aWebView.getSettings().setUseWideViewPort(true);
        // Serves cached resources even when stale and goes to the network only on a cache miss.
        aWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        aWebView.getSettings().setLoadWithOverviewMode(true);
        aWebView.getSettings().setBuiltInZoomControls(true);
        aWebView.getSettings().setJavaScriptEnabled(true);
        aWebView.getSettings().setUseWideViewPort(true);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are injected before super.onCreate, so they are set even when setup stops early
        // below.
        ActivityComponentKt.getActivityComponent(this).inject(this);
        super.onCreate(savedInstanceState);
        // When the base activity asks to skip setup, no view, cookie or fetch work happens.
        if (shouldSkipSetup()) {
            return;
        }
        // Must come before setContentView, because Android rejects window features requested after
        // content is added; it enables the progress bar fed by onProgressChanged.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        realmName = getIntent().getStringExtra("RealmName");
        // Ids arrive as int extras and widen to long; a missing extra leaves 0.
        realmId = getIntent().getIntExtra("RealmID", 0);
        packageId = getIntent().getIntExtra("PackageID", 0);
        // Only the value 1 marks a course admin; a missing extra reads as 0.
        isCourseAdmin = (getIntent().getIntExtra("CourseAdminID", 0) == 1);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("usageAnalyticsData")) {
            this.analyticsData = (UsageAnalyticsData) bundle.getParcelable("usageAnalyticsData");
        }

        setContentView(R.layout.embed_document_view);

        //setting up the toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        com.drasavel.app.ui.SupportActionBarExtKt.setDisplayHomeAsUpEnabled(this, true);

        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clearing session and persistent cookies first keeps an earlier session's cookies out of
        // this page; the null callbacks mean completion is not awaited.
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookies(null);

        webView = (WebView) findViewById(R.id.embedWebView);
        configureWebView(webView);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onCreateWindow(WebView aView, boolean isDialog, boolean isUserGesture, Message msg) {
                Intent intent = new WebViewCreateWindowIntent(aView);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return true;
                }
                return super.onCreateWindow(aView, isDialog, isUserGesture, msg);
            }

            public void onProgressChanged(WebView view, int progress) {
                // WebView reports 0 to 100 while the window progress bar runs 0 to 10000, so 45
                // becomes 4500.
                WebPackagesWebView.this.setProgress(progress * 100);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedSslError(WebView webview, SslErrorHandler sslErrHandler, SslError error) {
                Log.error(TAG, "in onReceivedSslError(): " + error.toString());
                if(ApplicationUtil.isDebugBuild()) {
                   sslErrHandler.proceed();
                }
                else {
                   sslErrHandler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView aView, String aUrl) {
                aView.loadUrl(aUrl, UIUtils.getWebViewHeaders());
                return true;
            }
        });

        // Network calls run off the UI thread, and onPostExecute runs on the UI thread only after
        // webPackage and the session cookies are stored.
        new AsyncTask<Void, Void, Boolean>() {
            @SuppressLint("WrongThread")
            @Override
            protected Boolean doInBackground(Void... params) {
                try{
                    final ROWebPackages lWebPObj = new ROWebPackages(RemoteExecutor.getInstance().getApiClient());
                    webPackage = lWebPObj.view(realmName, realmId, packageId);
                    String lHost = ServerConfig.getInstance().getBaseDomain();
                    setSessionCookies(lWebPObj, lHost);
                }catch(Exception e){
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if(result) {
                    //at this point webPackage will be set with appropriate values.
                    String url = webPackage.getUrl();
                    trackPageView(webPackage.getUrl());
                    System.out.println("loading url " + url);
                    setActionBarTitle(webPackage.getTitle());
                    // Loaded only after the session cookies were stored, so the first request to
                    // the package carries them.
                    webView.loadUrl(url, UIUtils.getWebViewHeaders());
                } else {
                    // Couldn't get the package info.
                    webView.loadUrl(ServerConfig.getInstance().getBaseUrl(), UIUtils.getWebViewHeaders());
                }
            }
        }.execute();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.info(TAG, "In onOptionsItemSelected()");
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the toolbar title through the action-bar extension helper.
     */
    private void setActionBarTitle(String aTitle) {
        com.drasavel.app.ui.SupportActionBarExtKt.setTitle(this, aTitle);
    }


    /**
     * These lifecycle overrides only delegate to the base class.
     */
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
