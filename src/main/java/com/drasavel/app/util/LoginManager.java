package com.drasavel.app.util;

import android.content.Context;

import com.drasavel.app.account.LoginFlowException;
import com.drasavel.app.account.LoginResult;
import com.drasavel.app.account.NativeLoginFlow;

/**
 * Logs in with an email (or user name) and password through the app's {@link com.drasavel.app.account.LoginManager}.
 * {@link #login()} blocks: call it off the main thread.
 */
public class LoginManager {

    private final Context context;
    private String username;
    private String password;
    private Throwable error;

    public LoginManager(Context context) {
        // The application context is kept, so a long login holds no activity alive.
        this.context = context.getApplicationContext();
    }

    public static boolean isLoggedIn(Context context) {
        return ApplicationUtil.getLoginManager(context).isLoggedIn();
    }

    public void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /** True once the account is stored. */
    public boolean login() {
        // toBlocking waits on this thread for the login flow's single result.
        LoginResult result = ApplicationUtil.getLoginManager(context)
                .loginForResult(NativeLoginFlow.createLoginFlow(username, password, null))
                .toBlocking().value();
        Throwable failure = result.getError();
        // wrong credentials leave no error: the caller then asks the user to check them
        error = failure instanceof LoginFlowException && failure.getCause() == null ? null : failure;
        // A false return with a null error means the credentials were refused.
        return result.isSuccessful();
    }

    /** Why the last login failed when it was not refused for wrong credentials (no connection, clock skew). */
    public Throwable getError() {
        return error;
    }
}
