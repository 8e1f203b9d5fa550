package com.drasavel.app.account.usermanager;

/**
 * Tells whether the signed-in user belongs to an enterprise (district) account.
 */
public interface EnterpriseUserFlagInfo {
    boolean isEnterpriseUser();
}
