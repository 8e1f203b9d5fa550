package com.drasavel.app.account;

/** The outcome of one login: success, or the error that stopped it. */
public final class LoginResult {

    private final Throwable error;

    /**
     * A null error means success, so failure(null) also counts as successful.
     */
    private LoginResult(Throwable error) {
        this.error = error;
    }

    public static LoginResult success() {
        return new LoginResult(null);
    }

    public static LoginResult failure(Throwable error) {
        return new LoginResult(error);
    }

    public boolean isSuccessful() {
        return error == null;
    }

    /** Why the login failed: a LoginFlowException or TimeOffsetException; null on success. */
    public Throwable getError() {
        return error;
    }
}
