/*
 * Shows an assessment page in a WebView under a fresh web session. onCreate injects dependencies,
 * clears the cookie store, configures the WebView and starts SessionTask, whose result picks the
 * assessment URL or the home URL. Camera or microphone requests from the page pass through
 * onPagePermissionRequest, and the pending request waits in the view model until it can be granted
 * or denied.
 */
package com.drasavel.app.ui.courses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.drasavel.app.R;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.di.activity.ActivityComponentKt;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.DrasavelBaseActivity;
import com.drasavel.app.ui.SupportActionBarExtKt;
import com.drasavel.app.ui.courses.di.AssembleWebViewModule;
import com.drasavel.app.ui.courses.viewmodel.AssessmentWebViewViewModel;
import com.drasavel.app.util.Constants;
import com.drasavel.app.util.PermissionUtils;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.UIUtils;
import com.drasavel.restapi.legacy.services.data.CSOAssignment;
import com.drasavel.restapi.legacy.services.model.CookieObject;

/**
 * An assessment (test/quiz) taken on the web site's assessment page, with the user's web session. The page may ask
 * for the camera and microphone (answers recorded by the student): the screen asks the user, then lets the page in.
 */
public class AssessmentWebView extends DrasavelBaseActivity {
    private static final String TAG = "AssessmentWebView";

    /**
     * Both fields are set by the injection at the start of onCreate and must be set before any
     * page permission request arrives.
     */
    PermissionUtils permissionUtils;
    AssessmentWebViewViewModel viewModel;

    private WebView webView;
    private int assessmentId;

    public static Intent createIntent(Context context, int assessmentId) {
        return new Intent(context, AssessmentWebView.class).putExtra("AssessmentID", assessmentId);
    }

    /** The assessment's page on the web site. */
    private String assessmentUrl() {
        // With assessmentId 42 this is the base URL followed by /assignment/42/assessment; an
        // intent without the extra gives id 0.
        return ServerConfig.getInstance().getBaseUrl() + "/assignment/" + assessmentId + "/assessment";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so permissionUtils and viewModel are set for the
        // rest of onCreate and for the page callbacks.
        ActivityComponentKt.getActivityComponent(this)
                .assembleWebViewComponent(new AssembleWebViewModule(this))
                .inject(this);
        super.onCreate(savedInstanceState);
        if (shouldSkipSetup()) {
            return;
        }
        assessmentId = getIntent().getIntExtra("AssessmentID", 0);

        setContentView(R.layout.embed_document_view);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SupportActionBarExtKt.setDisplayHomeAsUpEnabled(this, true);

        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Every stored cookie is dropped before SessionTask adds the new session's cookies, so
        // cookies from an earlier session are not sent along with them.
        cookieManager.removeAllCookies(null);

        webView = findViewById(R.id.embedWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation is reloaded here with the app's headers; returning true stops
                // the WebView's own load, which would go out without them.
                view.loadUrl(url, UIUtils.getWebViewHeaders());
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                onPagePermissionRequest(request);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                SupportActionBarExtKt.setTitle(AssessmentWebView.this, title);
            }
        });

        // The session call runs on the shared thread pool, and the page is loaded only when it
        // finishes, in onPostExecute.
        new SessionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The page asks for the camera/microphone: granted at once when the user already allowed them, else asked. */
    void onPagePermissionRequest(PermissionRequest request) {
        // Requests from any origin other than the configured site are denied without asking the
        // user.
        if (!isOwnSite(request.getOrigin())) {
            request.deny();
            return;
        }
        // The request is kept in the view model so onRequestPermissionsResult can answer it once
        // the system dialog returns.
        viewModel.setPermissionRequest(request);
        // A true result means the permissions are already held, so the page is answered at once;
        // otherwise the answer waits for the dialog result.
        if (permissionUtils.requestPermissionsIfNeeded(this, Constants.AV_SUBMISSION_REQUEST_CODE)) {
            viewModel.setPermissionGranted(true);
            answerPermissionRequest();
        }
    }

    private boolean isOwnSite(Uri origin) {
        final Uri base = Uri.parse(ServerConfig.getInstance().getBaseUrl());
        // Host and scheme must both match, ignoring case; the port is not compared, and a base URL
        // with no host or scheme denies every origin.
        return origin != null && base.getHost() != null && base.getScheme() != null
                && base.getHost().equalsIgnoreCase(origin.getHost())
                && base.getScheme().equalsIgnoreCase(origin.getScheme());
    }

    private void answerPermissionRequest() {
        final PermissionRequest request = viewModel.getPermissionRequest();
        if (request == null) {
            return;
        }
        if (viewModel.getPermissionGranted()) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
        // Clearing the request means each one is granted or denied only once.
        viewModel.setPermissionRequest(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != Constants.AV_SUBMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result, as when the dialog is dismissed, counts as denied; with results granted
        // then denied, the second one makes the whole answer a denial.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        viewModel.setPermissionGranted(granted);
        answerPermissionRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Starts a web session (its cookies, each set on its own), then opens the assessment; the home page if that fails. */
    @SuppressLint("StaticFieldLeak")
    private class SessionTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                final CSOAssignment api = new CSOAssignment(RemoteExecutor.getInstance().getApiClient());
                // Each returned cookie is stored for the base URL as key=value, so the WebView
                // sends it when it loads the assessment page.
                for (CookieObject cookie : api.startSession(ServerConfig.getInstance().getBaseDomain()).getCookies()) {
                    CookieManager.getInstance().setCookie(ServerConfig.getInstance().getBaseUrl(),
                            cookie.getKey() + "=" + cookie.getValue());
                }
                return true;
            } catch (Exception e) {
                // Any failure of the session call is logged and becomes false, which loads the
                // home page instead.
                Log.e(TAG, "session start failed: " + e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean started) {
            if (isFinishing()) {
                return;
            }
            webView.loadUrl(started ? assessmentUrl() : ServerConfig.getInstance().getHomeUrl(), UIUtils.getWebViewHeaders());
        }
    }
}
