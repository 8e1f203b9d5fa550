/*
 * Takes an embed code handed in by newIntent and renders it as an HTML page in a web view under
 * the toolbar. If the code is missing, the screen finishes at once. The web view made in onCreate
 * is the only state kept, and onDestroy releases it. The up button simply finishes.
 */
package com.drasavel.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.drasavel.app.R;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.di.activity.ActivityComponentKt;
import com.drasavel.app.logging.UsageHeartbeat;

import javax.inject.Inject;

/**
 * Shows an embedded attachment (the embed code of a page, document, comment or message: an iframe or
 * other HTML snippet) in a web view under the toolbar.
 */
public class EmbedDocumentWebViewActivity extends DrasavelBaseActivity {
    private static final String EXTRA_EMBED_CODE = "EmbedCode";

    @Inject
    UsageHeartbeat usageHeartbeat;

    private WebView webView;

    /**
     * The embed code travels as a string extra under EXTRA_EMBED_CODE; onCreate finishes the
     * screen when that extra is absent.
     */
    public static Intent newIntent(Context context, String embedCode) {
        Intent intent = new Intent(context, EmbedDocumentWebViewActivity.class);
        intent.putExtra(EXTRA_EMBED_CODE, embedCode);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityComponentKt.getActivityComponent(this).inject(this);
        super.onCreate(savedInstanceState);
        String embedCode = getIntent().getStringExtra(EXTRA_EMBED_CODE);
        // Without an embed code there is nothing to render, so the activity closes before any
        // layout is set; webView then stays null, which onDestroy checks for.
        if (embedCode == null) {
            finish();
            return;
        }
        setContentView(R.layout.embed_document_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SupportActionBarExtKt.setDisplayHomeAsUpEnabled(this, true);

        webView = (WebView) findViewById(R.id.embedWebView);
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are on so that script-driven embeds can run. The wide viewport
        // with overview mode scales wide content down to the screen width, and built-in zoom lets
        // the user enlarge it again.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // A plain WebViewClient keeps link navigations inside this web view instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        // Relative sources in the embed code resolve against the school's site.
        webView.loadDataWithBaseURL(ServerConfig.getInstance().getBaseUrl(), embedCode, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // webView is still null when onCreate finished early because the embed code was missing.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
