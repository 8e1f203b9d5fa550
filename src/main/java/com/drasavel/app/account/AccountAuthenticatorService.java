/*
 * Exposes an Authenticator to the Android account framework: onCreate builds it, and onBind hands
 * out its binder. addAccount answers with an intent to the school search instead of adding an
 * account itself, and getAuthToken returns only a token already cached in AccountManager.
 * editProperties and updateCredentials throw, and hasFeatures always answers false.
 */
package com.drasavel.app.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.drasavel.app.ui.login.LoginSearchActivity;

/**
 * The authenticator of the "drasavel.com" accounts that UserManager keeps: Android needs it to let the app add
 * its account. Adding an account from the system settings opens the school search; the token is the one
 * stored at login.
 */
public class AccountAuthenticatorService extends Service {

    /**
     * Set in onCreate, which runs before onBind, so onBind never sees null.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    static class Authenticator extends AbstractAccountAuthenticator {

        private final Context context;

        Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            Bundle result = new Bundle();
            // A KEY_INTENT result makes AccountManager start that activity, and the account itself
            // is added later by the login.
            result.putParcelable(AccountManager.KEY_INTENT, new Intent(context, LoginSearchActivity.class));
            return result;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            // peekAuthToken reads only AccountManager's cache and never calls back into this
            // authenticator, so no new token is ever made here.
            String token = AccountManager.get(context).peekAuthToken(account, authTokenType);
            Bundle result = new Bundle();
            // With nothing cached, the caller gets a bad-authentication error instead of a token,
            // so the user has to sign in again.
            if (token == null) {
                result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_AUTHENTICATION);
                result.putString(AccountManager.KEY_ERROR_MESSAGE, "Log in again");
                return result;
            }
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, token);
            return result;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            // The token type string doubles as its own label.
            return authTokenType;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            // Every feature query answers false, whichever features are asked for.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
