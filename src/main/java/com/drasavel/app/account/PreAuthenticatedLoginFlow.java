/*
 * Logs in with credentials obtained elsewhere. authenticate makes no remote call; it wraps the
 * stored secret, token and user id in a fresh AuthToken.
 */
package com.drasavel.app.account;

public class PreAuthenticatedLoginFlow implements LoginFlow {

    private String tokenSecret;
    private String authToken;
    private long userId;

    public PreAuthenticatedLoginFlow(long userId, String tokenSecret, String authToken) {
        this.tokenSecret = tokenSecret;
        this.authToken = authToken;
        this.userId = userId;
    }

    @Override
    public AuthToken authenticate() throws TimeOffsetException, LoginFlowException {
        AuthToken token = new AuthToken();

        token.tokenSecret = tokenSecret;
        token.authToken = authToken;
        token.userInfo = new AuthToken.UserInfo() {
            @Override
            public long getUserId() {
                return userId;
            }

            @Override
            public boolean isEnterprise() {
                return false;
            }
        };

        return token;
    }
}
