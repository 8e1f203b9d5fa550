package com.drasavel.app.account;

/** One way of signing in: it yields the user's OAuth token, or fails. */
public interface LoginFlow {
    /**
     * Blocks on the network; a TimeOffsetException means the server refused the device clock.
     */
    AuthToken authenticate() throws TimeOffsetException, LoginFlowException;
}
