/*
 * Turns a login result into the stored user session. storeToken saves the credentials, user id and
 * enterprise flag through the shared UserManager, then blocks until features are refreshed.
 * clearAuthInfo and isLoggedIn hand logout and the session check straight to UserManager.
 */
package com.drasavel.app.account;

import com.drasavel.app.logging.Log;

public class AuthStorageWriter {

    public static final String TAG = AuthStorageWriter.class.getName();

    public void clearAuthInfo() {
        Log.info(TAG, "Deleting Authentication info...");
        UserManager.getInstance().logout();
    }

    public void storeToken(AuthToken token) {
        // storeAccount logs out first, which clears the stored preferences, so the user id and
        // enterprise flag must be set after it or they would be wiped.
        UserManager.getInstance().storeAccount("Drasavel", token.tokenSecret, token.authToken);
        Long userId = token.userInfo.getUserId();
        UserManager.getInstance().setUserId(userId);
        boolean isEnterprise = token.userInfo.isEnterprise();
        UserManager.getInstance().setEnterprise(isEnterprise);
        FeaturesManager.getInstance().refreshFeatures().await();
    }

    public boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }
}
