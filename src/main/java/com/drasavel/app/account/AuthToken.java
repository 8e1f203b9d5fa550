/*
 * Holds the credentials and user info produced by a login flow; ANONYMOUS is one shared instance
 * with every field unset and its placeholder flag on.
 */
package com.drasavel.app.account;

public class AuthToken {
    public interface UserInfo {
        long getUserId();

        boolean isEnterprise();
    }

    public static AuthToken ANONYMOUS = createPlaceholder();

    protected String authToken = null;
    protected String tokenSecret = null;
    protected UserInfo userInfo = null;
    protected boolean placeholder = false;

    private static AuthToken createPlaceholder() {
        AuthToken token = new AuthToken();
        token.placeholder = true;
        return token;
    }
}
