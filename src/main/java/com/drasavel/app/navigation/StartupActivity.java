package com.drasavel.app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drasavel.app.ui.login.LoginSearchActivity;
import com.drasavel.app.util.ApplicationUtil;

/**
 * The launcher: sets the app going, then opens the home shell when an account is signed in, or the school
 * search to sign in.
 */
public class StartupActivity extends Activity {

    public static Intent newIntent(Context context) {
        return new Intent(context, StartupActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationUtil application = ApplicationUtil.getInstance(this);
        application.setInitialized(true);
        Class<? extends Activity> next = ApplicationUtil.getSession(this).isLoggedIn()
                ? BaseActivity.class : LoginSearchActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
