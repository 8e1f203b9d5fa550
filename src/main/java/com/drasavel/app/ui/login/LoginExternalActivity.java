package com.drasavel.app.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
 * A web page of the school server in the login web view (LoginWebViewActivity): a school's single sign-on page,
 * or the registration page. When the page ends on a /login/remote link (RemoteLoginLink) with the user's tokens,
 * the web view hands the link back, the app logs in with them and the screen closes.
 */
public class LoginExternalActivity extends DrasavelBaseActivity {

    private static final String EXTRA_TITLE = "INTENT_TITLE";
    private static final String EXTRA_URL = "INTENT_URL";
    private static final int REQUEST_WEB_LOGIN = 1;
    /** LoginWebViewActivity's result when the page reached /login/remote, and the extra with that link. */
    private static final int RESULT_LOGIN_REMOTE = 528;
    private static final String EXTRA_LOGIN_REMOTE = "SSO_URL_LOGIN_REMOTE";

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
        // A null url counts as empty. A url without a scheme, such as "sso/1", is appended to the
        // base url; one with a scheme is used as is.
        String url = school.getUrl() != null ? school.getUrl() : "";
        return Uri.parse(url).isAbsolute() ? url : ServerConfig.getInstance().getBaseUrl() + url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Only on first creation. After a recreation the web view is already running, and its
        // result still arrives here.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, LoginWebViewActivity.class)
                    .putExtra("WEBVIEW_TYPE", 1)
                    .putExtra("SSO_REDIRECT_URL", getIntent().getStringExtra(EXTRA_URL)), REQUEST_WEB_LOGIN);
        }
    }

    /** The web view's outcome: 528 with the /login/remote link that carries the tokens, or the page left. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_WEB_LOGIN) {
            return;
        }
        if (resultCode == RESULT_LOGIN_REMOTE && data != null) {
            // Only a link from which RemoteLoginLink makes a flow leads to a login; any other link
            // shows the failure toast.
            PreAuthenticatedLoginFlow flow = RemoteLoginLink.loginFlow(Uri.parse(data.getStringExtra(EXTRA_LOGIN_REMOTE)));
            if (flow != null) {
                login(flow);
                // login() finishes the screen itself once the result is in.
                return;
            }
            Toast.makeText(this, R.string.login_failed_long_text_2, Toast.LENGTH_LONG).show();
        } else if (ApplicationUtil.getLoginManager(this).isLoggedIn()) {
            setResult(Activity.RESULT_OK);
        }
        // Without setResult the caller receives RESULT_CANCELED.
        finish();
    }

    /**
     * Every outcome finishes the screen, and only a successful result sets RESULT_OK.
     */
    private void login(PreAuthenticatedLoginFlow flow) {
        loginSubscription = ApplicationUtil.getLoginManager(this).loginForResult(flow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccessful()) {
                        setResult(Activity.RESULT_OK);
                    } else {
                        Toast.makeText(this, R.string.login_failed_long_text_2, Toast.LENGTH_LONG).show();
                    }
                    finish();
                }, error -> {
                    Toast.makeText(this, R.string.login_failed_long_text_2, Toast.LENGTH_LONG).show();
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        // Dropping the subscription keeps the toast and finish from running after destroy.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
