/*
 * Fills ApplicationUtil's loginManager field directly, which needs that field to stay non-private
 * in this package.
 */
package com.drasavel.app.util;

import com.drasavel.app.account.LoginManager;

public final class ApplicationUtil_MembersInjector {
    public static void injectLoginManager(ApplicationUtil instance, LoginManager loginManager) {
        instance.loginManager = loginManager;
    }
}
