package com.drasavel.app.ui.login.appsso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.drasavel.app.account.LoginManager;
import com.drasavel.app.di.activity.ActivityComponentKt;
import com.drasavel.app.navigation.StartupActivity;
import com.drasavel.app.ui.DrasavelBaseActivity;

import javax.inject.Inject;

/**
 * App sign-on: another app opens this screen with a link that carries a one-time sign-on token ({@code token}
 * parameter). The app signs the token's user in and goes on to the start (StartupActivity → home); a refused token
 * shows the error dialog.
 */
public class SSOLoginActivity extends DrasavelBaseActivity implements SSOLoginPresenter.View {

    @Inject
    LoginManager loginManager;
    @Inject
    SSOLoginPresenter ssoLoginPresenter;
    @Inject
    SSOLoginErrorDialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponentKt.getActivityComponent(this).inject(this);
        setContentView(new ProgressBar(this));
        // After a configuration change, the presenter of the earlier instance is still running the
        // sign-on and replaces the newly injected one.
        SSOLoginPresenter running = (SSOLoginPresenter) getLastCustomNonConfigurationInstance();
        if (running != null) {
            ssoLoginPresenter = running;
            ssoLoginPresenter.attach(this);
        } else {
            Uri link = getIntent().getData();
            // A link without a token passes null on to the presenter.
            ssoLoginPresenter.login(link == null ? null : link.getQueryParameter("token"), this);
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return ssoLoginPresenter;
    }

    @Override
    public void onLoggedIn() {
        // The start screen opens before this one finishes.
        startActivity(new Intent(this, StartupActivity.class));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showError() {
        errorDialog.show(this);
    }

    @Override
    protected void onDestroy() {
        // A configuration change keeps the sign-on going for the next instance; any other destroy
        // cancels it.
        if (!isChangingConfigurations()) {
            ssoLoginPresenter.detach();
        }
        super.onDestroy();
    }
}
