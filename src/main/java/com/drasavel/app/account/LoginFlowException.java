package com.drasavel.app.account;

/** Signing in failed: wrong credentials (no cause), or the server could not be reached (the cause). */
public class LoginFlowException extends Exception {

    public LoginFlowException(String message) {
        super(message);
    }

    /**
     * A cause means the server could not be reached, not wrong credentials.
     */
    public LoginFlowException(String message, Throwable cause) {
        super(message, cause);
    }
}
