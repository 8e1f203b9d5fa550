package com.drasavel.app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drasavel.app.ui.login.LoginSearchActivity;
import com.drasavel.app.util.ApplicationUtil;

/**
 * The launcher: sets the app going, then opens the home shell when an account is signed in, or the school
 * search to sign in, and the home shell once it signs in.
 */
public class StartupActivity extends Activity {

    private static final int REQUEST_LOGIN = 1;

    public static Intent newIntent(Context context) {
        return new Intent(context, StartupActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before either branch runs, so the app counts as initialized whether or not a login
        // follows.
        ApplicationUtil.getInstance(this).setInitialized(true);
        if (ApplicationUtil.getSession(this).isLoggedIn()) {
            openHome();
        } else {
            startActivityForResult(new Intent(this, LoginSearchActivity.class), REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result closes the launcher, including the user backing out of the login.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            openHome();
        } else {
            finish();
        }
    }

    private void openHome() {
        // Finishing keeps the launcher off the back stack, so pressing back from home does not
        // return here.
        startActivity(new Intent(this, BaseActivity.class));
        finish();
    }
}
