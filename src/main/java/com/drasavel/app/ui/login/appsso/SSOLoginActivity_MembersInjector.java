package com.drasavel.app.ui.login.appsso;

import com.drasavel.app.account.LoginManager;

/**
 * Sets the activity's injected fields one by one; they are package-private so these setters can
 * reach them.
 */
public final class SSOLoginActivity_MembersInjector {

    private SSOLoginActivity_MembersInjector() {
    }

    public static void injectLoginManager(SSOLoginActivity instance, LoginManager loginManager) {
        instance.loginManager = loginManager;
    }

    public static void injectSsoLoginPresenter(SSOLoginActivity instance, SSOLoginPresenter ssoLoginPresenter) {
        instance.ssoLoginPresenter = ssoLoginPresenter;
    }

    public static void injectErrorDialog(SSOLoginActivity instance, SSOLoginErrorDialog errorDialog) {
        instance.errorDialog = errorDialog;
    }
}
