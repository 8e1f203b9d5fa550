/*
 * Keeps the signed-in user's session on the device. OAuth credentials live in an account of the
 * system AccountManager, while the user id, enterprise state and feature flags live in a private
 * SharedPreferences file. Each value is cached in a field on first read and written through on
 * every set. Credentials load lazily through ensureCredsLoaded. storeAccount and logout clear both
 * preferences and accounts, so the user id and enterprise state must be set after storing the
 * account.
 */
package com.drasavel.app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.drasavel.app.account.usermanager.EnterpriseUserFlagInfo;
import com.drasavel.app.util.ApplicationUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import rx.Emitter;
import rx.Observable;
import rx.schedulers.Schedulers;

public class UserManager implements EnterpriseUserFlagInfo {

    /**
     * A stored id of 0 means no user; getUserId also returns it when the preference is missing.
     */
    private static final Long NO_USER_ID = 0L;
    private static UserManager instance;
    private final Context context;
    /**
     * Null means either not loaded yet or no usable pair, so ensureCredsLoaded retries the load on
     * every call until a pair is found.
     */
    private OAuthCreds creds;
    private Boolean enterprise = null;
    private Set<String> featureFlags = null;
    private Long userId = null;

    public UserManager(Context context) {
        this.context = context;
    }

    /**
     * removeAccount is called without a callback or handler, so this method does not wait for
     * removal to finish.
     */
    private void removeAccounts(Account[] accounts) {
        for (Account acc : accounts) {
            getAccountManager().removeAccount(acc, null, null, null);
        }
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager(ApplicationUtil.getAppContext());
        }
        return instance;
    }

    /**
     * Reads only the first matching account: the secret from its user data, the token from a
     * blocking auth token request. An auth failure is printed and leaves the token null. Creds are
     * emitted only when both values are non-empty; otherwise null is emitted.
     */
    private void fetchCreds(Account[] accounts, Emitter e) {
        String tokenSecret = null;
        String token = null;

        if (accounts.length > 0) {
            Account account = accounts[0];

            tokenSecret = getAccountManager().getUserData(account, "OAUTH_TOKEN_SECRET");
            try {
                token = getAccountManager().blockingGetAuthToken(account, "OAuth", true);
            } catch (OperationCanceledException | IOException | AuthenticatorException authErr) {
                authErr.printStackTrace();
            }
        }

        OAuthCreds createdCreds = null;

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
            createdCreds = new OAuthCreds(tokenSecret, token);
        }

        e.onNext(createdCreds);
        e.onCompleted();
    }

    private void loadCreds(Account[] accounts) {
        // fetchCreds runs on the io scheduler because blockingGetAuthToken must not run on the
        // main thread, but toBlocking().first() still makes the caller wait for the single value.
        creds = (OAuthCreds) Observable.create(e -> fetchCreds(accounts, e), Emitter.BackpressureMode.LATEST)
		        .subscribeOn(Schedulers.io())
		        .toBlocking().first();
    }

    private boolean hasUser() {
        return getUserId() != NO_USER_ID;
    }

    private void ensureCredsLoaded() {
        if (this.creds == null) {
            Account[] accounts = getAccounts();

            // Without a stored user id, leftover accounts are removed instead of loaded, so
            // credentials do not outlast cleared preferences.
            if (hasUser()) {
                loadCreds(accounts);
            } else {
                if (accounts.length > 0) {
                    removeAccounts(accounts);
                }
            }
        }
    }

    public void logout() {
        userId = null; // force reloading the stored user id
        SharedPreferences.Editor editor = getPrefs().edit();

        // remove all user stored properties from SharedPreferences
        editor.clear();
        editor.apply();
        // With the prefs and creds cleared, the next ensureCredsLoaded sees no user and removes
        // any account still left.
        creds = null;
        removeAccounts(getAccounts());
    }

    public String getTokenSecret() {
        ensureCredsLoaded();
        return creds != null ? creds.tokenSecret : null;
    }

    public String getToken() {
        ensureCredsLoaded();
        return creds != null ? creds.token : null;
    }

    public long getUserId() {
        if (userId == null) {
            userId = getPrefs().getLong("ACCOUNT_USERID", NO_USER_ID);
        }
        return userId;
    }

    public boolean hasFeatureFlag(String featureFlagName) {
        if (featureFlags == null) {
            featureFlags = getPrefs().getStringSet("FEAT_FLAG", new HashSet<>());
        }
        return featureFlags.contains(featureFlagName);
    }

    public boolean isLoggedIn() {
        ensureCredsLoaded();
        // Needs both a stored user id and loaded creds; an id without creds, or creds without an
        // id, counts as logged out.
        return hasUser() && creds != null;
    }

    /** Whether a user's session is open (push messages are shown only then). */
    public boolean isActive() {
        return isLoggedIn();
    }

    public boolean isEnterpriseUser() {
        if (enterprise == null) {
            // Only the stored value 573 means enterprise; a missing entry defaults to 0 and reads
            // as non-enterprise.
            enterprise = getPrefs().getInt("ENT_STAT", 0) == 573;
        }
        return enterprise;
    }

    /**
     * Calls logout first, so earlier preferences and accounts are cleared. The first argument
     * becomes the account name while the type is fixed, and the creds cache is filled directly
     * without an account lookup.
     */
    public void storeAccount(String accountType, String tokenSecret, String token) {
        logout();
        Account account = new Account(accountType, "drasavel.com");
        Bundle data = new Bundle();

        data.putString("OAUTH_TOKEN_SECRET", tokenSecret);
        getAccountManager().addAccountExplicitly(account, null, data);
        getAccountManager().setAuthToken(account, "OAuth", token);
        creds = new OAuthCreds(tokenSecret, token);
    }

    public void setEnterprise(boolean enterprise) {
        this.enterprise = enterprise;
        SharedPreferences.Editor editor = getPrefs().edit();

        if (enterprise) {
            editor.putInt("ENT_STAT", 573);
        } else {
            // Non-enterprise is stored as a random int other than 573, which isEnterpriseUser
            // reads as non-enterprise.
            editor.putInt("ENT_STAT", randomNonEnterpriseCode());
        }

        editor.apply();
    }

    public void setFeatureFlags(Set<String> featureFlags) {
        this.featureFlags = featureFlags;
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putStringSet("FEAT_FLAG", featureFlags);
        edit.apply();
    }

    public void setUserId(long userId) {
        this.userId = userId;
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("ACCOUNT_USERID", userId);
        editor.apply();
    }

    private int randomNonEnterpriseCode() {
        int v;
        do {
            // Draws again whenever the value equals 573, so the enterprise value is never stored
            // by chance.
            v = new Random().nextInt();
        } while (v == 573);
        return v;
    }


    private AccountManager getAccountManager() {
        return (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
    }

    private Account[] getAccounts() {
        return getAccountManager().getAccountsByType("drasavel.com");
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("DRASAVEL_PREF_FILE", Context.MODE_PRIVATE);
    }


    private class OAuthCreds {
        final String tokenSecret;
        final String token;

        public OAuthCreds(String tokenSecret, String token) {
            this.tokenSecret = tokenSecret;
            this.token = token;
        }
    }
}
