package com.drasavel.app.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.drasavel.app.R;
import com.drasavel.app.account.PreAuthenticatedLoginFlow;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.ui.DrasavelBaseActivity;
import com.drasavel.app.util.ApplicationUtil;

import kotlin.Pair;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A web page of the school server in a web view: a school's single sign-on page, or the registration page.
 * When the page ends on a /login/remote link (RemoteLoginLink) with the user's tokens, the app logs in with them and the screen closes.
 */
public class LoginExternalActivity extends DrasavelBaseActivity {

    private static final String EXTRA_TITLE = "INTENT_TITLE";
    private static final String EXTRA_URL = "INTENT_URL";

    private Subscription loginSubscription;

    /** info: the page's url and title. */
    public static Intent newIntent(Context context, Pair<String, String> info) {
        return new Intent(context, LoginExternalActivity.class)
                .putExtra(EXTRA_URL, info.getFirst())
                .putExtra(EXTRA_TITLE, info.getSecond());
    }

    /** The school's login page. */
    public static Intent newSchoolIntent(Context context, SchoolInfoParcel school) {
        return newIntent(context, new Pair<>(schoolLoginUrl(school), school.getTitle()));
    }

    /** The school's login url: as given when absolute, else on the current web host. */
    static String schoolLoginUrl(SchoolInfoParcel school) {
        String url = school.getUrl() != null ? school.getUrl() : "";
        return Uri.parse(url).isAbsolute() ? url : ServerConfig.getInstance().getBaseUrl() + url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_external);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = findViewById(R.id.login_external_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PreAuthenticatedLoginFlow flow = RemoteLoginLink.loginFlow(Uri.parse(url));
                if (flow == null) {
                    return false;
                }
                login(flow);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    private void login(PreAuthenticatedLoginFlow flow) {
        loginSubscription = ApplicationUtil.getLoginManager(this).loginForResult(flow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccessful()) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(this, R.string.login_failed_long_text_2, Toast.LENGTH_LONG).show();
                    }
                }, error -> Toast.makeText(this, R.string.login_failed_long_text_2, Toast.LENGTH_LONG).show());
    }

    @Override
    protected void onDestroy() {
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
