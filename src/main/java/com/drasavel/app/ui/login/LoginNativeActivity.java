/*
 * Reads the school and the account kind from the intent, checks the two fields, and hands a
 * NativeLoginFlow to the login manager on an IO thread. The result comes back on the main thread.
 * Both the success and the error path end in onLoginResult. That method re-enables the form, sends
 * an analytics event, and then either closes with RESULT_OK or turns the error into a message. A
 * TimeOffsetException gets its own text. A LoginFlowException that wraps no other error gets
 * login_failed_long_text, and every other error gets login_connection_failed.
 */
package com.drasavel.app.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.account.LastLoginInfoCache;
import com.drasavel.app.account.LoginFlowException;
import com.drasavel.app.account.LoginResult;
import com.drasavel.app.account.NativeLoginFlow;
import com.drasavel.app.account.TimeOffsetException;
import com.drasavel.app.logging.events.LoginAnalyticsEvent;
import com.drasavel.app.ui.DrasavelBaseActivity;
import com.drasavel.app.util.ApplicationUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login with the user's Drasavel account: user name (or email) and password, within the chosen school if any.
 * On success the account is stored and the screen closes with RESULT_OK.
 */
public class LoginNativeActivity extends DrasavelBaseActivity {

    private static final String EXTRA_SCHOOL = "INTENT_SCHOOL_INFO";
    private static final String EXTRA_SCHOOL_ACCOUNT = "INTENT_BOOL_SCHOOL_ACCOUNT";

    /**
     * Null when the screen was started through newIntent without a school. The school row is then
     * hidden, and null is what the login flow receives.
     */
    private SchoolInfoParcel school;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private ProgressBar progressBar;
    private TextView errorText;
    private Subscription loginSubscription;

    /** schoolAccount: the user signs in with an account the school gave (a user name) rather than an email. */
    public static Intent newIntent(Context context, boolean schoolAccount) {
        return new Intent(context, LoginNativeActivity.class).putExtra(EXTRA_SCHOOL_ACCOUNT, schoolAccount);
    }

    public static Intent newSchoolIntent(Context context, SchoolInfoParcel school, boolean schoolAccount) {
        return newIntent(context, schoolAccount).putExtra(EXTRA_SCHOOL, school);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_native);
        school = getIntent().getParcelableExtra(EXTRA_SCHOOL);
        // A missing extra reads as false, which shows the email hint.
        boolean schoolAccount = getIntent().getBooleanExtra(EXTRA_SCHOOL_ACCOUNT, false);

        TextView schoolText = findViewById(R.id.login_native_school);
        usernameEdit = findViewById(R.id.login_username);
        passwordEdit = findViewById(R.id.login_password);
        loginButton = findViewById(R.id.login_button);
        progressBar = findViewById(R.id.login_progress);
        errorText = findViewById(R.id.login_error_text);

        if (school != null) {
            schoolText.setText(school.getTitle());
        } else {
            schoolText.setVisibility(View.GONE);
        }
        usernameEdit.setHint(schoolAccount ? R.string.login_username_hint : R.string.login_email_hint);
        loginButton.setOnClickListener(v -> login());
    }

    private void login() {
        // Only the user name is trimmed; the password is sent exactly as typed, spaces included.
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // A user name made only of spaces counts as empty after trimming.
        if (username.isEmpty() || password.isEmpty()) {
            showError(R.string.login_missing_credentials);
            return;
        }
        errorText.setVisibility(View.GONE);
        // Disabling the button stops a second tap from starting a second login while the first one
        // runs.
        setLoggingIn(true);
        // A stream error is wrapped in LoginResult.failure, so both outcomes go through the same
        // handling.
        loginSubscription = ApplicationUtil.getLoginManager(this)
                .loginForResult(NativeLoginFlow.createLoginFlow(username, password, school))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResult, error -> onLoginResult(LoginResult.failure(error)));
    }

    private void onLoginResult(LoginResult result) {
        // The form is re-enabled before branching, so it is usable again after a failure.
        setLoggingIn(false);
        new LoginAnalyticsEvent("native_login")
                .putBoolean("success", result.isSuccessful())
                .send();
        if (result.isSuccessful()) {
            // The school is remembered only after a successful login, and only when one was
            // chosen.
            if (school != null) {
                LastLoginInfoCache.getInstance(this).setSchoolInfo(school);
            }
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        Throwable error = result.getError();
        // The time-offset check comes first, so that error keeps its own message whatever else it
        // is.
        if (error instanceof TimeOffsetException) {
            showError(R.string.login_time_offset);
        } else if (error instanceof LoginFlowException && error.getCause() == null) {
            showError(R.string.login_failed_long_text);
        } else {
            showError(R.string.login_connection_failed);
        }
    }

    private void setLoggingIn(boolean loggingIn) {
        loginButton.setEnabled(!loggingIn);
        progressBar.setVisibility(loggingIn ? View.VISIBLE : View.GONE);
    }

    private void showError(int message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The subscription is null when no login was ever started.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
