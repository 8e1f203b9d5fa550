/*
 * Opens a SCORM package page in a WebView under a fresh web session. onCreate injects
 * dependencies, reads the section and package ids, clears cookies, configures the WebView and asks
 * ScormWebViewModel to fetch the package details and create a session. The resulting state comes
 * back through LiveData to handleSessionState. That method sets the session cookies, records
 * usage, titles the toolbar and loads the package URL, or loads the home page on error.
 * Navigations are reloaded with the app's headers, and new windows go to another activity.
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
import com.drasavel.app.ui.courses.scorm.di.ScormWebModule;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.util.UIUtils;
import com.drasavel.app.util.UriSgyDomainKt;
import com.drasavel.app.util.WebViewCreateWindowIntent;
import com.drasavel.appv2.services.createsession.viewstate.CookieData;
import com.drasavel.appv2.ui.courses.scorm.ScormWebViewModel;
import com.drasavel.appv2.ui.courses.scorm.viewstate.ScormSessionData;
import com.drasavel.appv2.ui.courses.scorm.viewstate.ScormSessionViewState;

import java.util.List;

import javax.inject.Inject;

/** A section's SCORM package (a "package" material): its page on the web site, opened with the user's web session. */
public class SCORMWebView extends DrasavelBaseActivity {
    private static final String TAG = "SCORMWebView";

    private WebView webView = null;
    private long realmId;
    private long packageId;
    private String realmName;
    private CookieManager cookieManager;
    /**
     * This is present only when the intent carried usageAnalyticsData; while it is null, no usage
     * event is recorded.
     */
    private UsageAnalyticsData analyticsData;

    @Inject
    UsageHeartbeat usageHeartbeat;
    @Inject
    ScormWebViewModel viewModel;

    /** Sets each session cookie on its own for the web site. */
    private void setCookies(List<CookieData> cookies) {
        for (CookieData cookie : cookies) {
            cookieManager.setCookie(ServerConfig.getInstance().getBaseUrl(), cookie.getKey() + "=" + cookie.getValue());
        }
        Log.info(TAG, "Session cookies set: " + cookies.size());
    }

    /**
     * Cookies are set before the URL loads so the first request carries the session; an error
     * state loads the home page, and any other state leaves the WebView unchanged.
     */
    private void handleSessionState(ScormSessionViewState scormSessionViewState) {
        if (scormSessionViewState instanceof ScormSessionViewState.Data) {
            final ScormSessionData data = ((ScormSessionViewState.Data) scormSessionViewState).getScormSessionData();
            setCookies(data.getCookies());
            trackUsage(data.getUrl());
            SupportActionBarExtKt.setTitle(this, data.getTitle());
            webView.loadUrl(data.getUrl(), UIUtils.getWebViewHeaders());
        } else if (scormSessionViewState instanceof ScormSessionViewState.Error) {
            webView.loadUrl(ServerConfig.getInstance().getHomeUrl(), UIUtils.getWebViewHeaders());
        }
    }

    private void trackUsage(String urlString) {
        // An outgoing event is recorded only for a package URL outside isSgyDomain, and only when
        // analytics data came with the intent.
        if (urlString != null && analyticsData != null && !UriSgyDomainKt.isSgyDomain(Uri.parse(urlString))) {
            usageHeartbeat.recordOutgoingEvent(TAG, analyticsData);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        // Cached resources are used whenever present, even if expired, and the network is used
        // only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate, so usageHeartbeat and viewModel are set before the
        // rest of onCreate uses them.
        ActivityComponentKt.getActivityComponent(this)
                .scormWebComponent(new ScormWebModule())
                .inject(this);

        super.onCreate(savedInstanceState);
        if (shouldSkipSetup()) {
            return;
        }

        // Window features must be requested before setContentView; this enables the progress bar
        // that onProgressChanged drives.
        requestWindowFeature(Window.FEATURE_PROGRESS);

        // CourseMaterialRouter sends long RealmIDLong/PackageID, a folder item int RealmID/PackageID.
        realmName = getIntent().getStringExtra("RealmName");
        // getLongExtra returns its default when the extra holds an int, so an int RealmID of 12
        // comes through the fallback as 12, and a long RealmIDLong wins when present.
        realmId = getIntent().getLongExtra("RealmIDLong", getIntent().getIntExtra("RealmID", 0));
        // The same key is read both ways: an int PackageID of 7 fails the long read and comes
        // through getIntExtra, while a long PackageID is read directly.
        packageId = getIntent().getLongExtra("PackageID", getIntent().getIntExtra("PackageID", 0));

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("usageAnalyticsData")) {
            analyticsData = bundle.getParcelable("usageAnalyticsData");
        }

        setContentView(R.layout.embed_document_view);

        final Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        SupportActionBarExtKt.setDisplayHomeAsUpEnabled(this, true);

        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(null);
        // All cookies are cleared before the view model creates the session, so only the new
        // session's cookies are present when the package loads.
        cookieManager.removeAllCookies(null);

        webView = findViewById(R.id.embedWebView);
        configureWebView(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A window the page opens is handed to another activity when one can take the
                // intent; otherwise the default handling applies and no window is created.
                final Intent intent = new WebViewCreateWindowIntent(view);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return true;
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Window progress runs from 0 to 10000, so a page progress of 50 becomes 5000.
                SCORMWebView.this.setProgress(progress * 100);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.warn(TAG, "in onReceivedSslError(): " + error.toString());
                if (ApplicationUtil.isDebugBuild()) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is reloaded with the app's headers; returning true cancels the
                // WebView's own load, which would go out without them.
                view.loadUrl(url, UIUtils.getWebViewHeaders());
                return true;
            }
        });

        // The observer is registered before the request so the resulting state reaches
        // handleSessionState, and only while the activity is active.
        viewModel.getScormSessionViewStateLiveData().observe(this, this::handleSessionState);
        viewModel.getScormDetailsAndCrateSession(realmName, realmId, packageId,
                ServerConfig.getInstance().getBaseDomain());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
