package com.drasavel.app.util;

import com.drasavel.app.account.UserManager;
import com.drasavel.restapi.auth.AuthenticationException;
import com.drasavel.restapi.auth.Credential;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.services.DrasavelApi;

/**
 * The signed-in user's session with the API: who the user is, and the legacy REST client that signs with the
 * user's OAuth token. One per signed-in user; reset when the user logs out.
 */
public class RemoteExecutor {

    /** No user is signed in. */
    public static class SessionException extends Exception {
        public SessionException(String message) {
            super(message);
        }
    }

    private static RemoteExecutor instance;

    private final long userId;
    private ApiClientService apiClient;
    private DrasavelApi apiService;

    private RemoteExecutor(long userId) {
        this.userId = userId;
    }

    /**
     * Shares the class lock with reset and initialize, so no caller gets an instance that is being
     * dropped.
     */
    public static synchronized RemoteExecutor getInstance() throws SessionException {
        UserManager session = UserManager.getInstance();
        if (!session.isLoggedIn()) {
            // Thrown rather than returning null, so no caller goes on without a user.
            throw new SessionException("No user is signed in");
        }
        // A different user id replaces the instance, so one user's clients are never handed to
        // another user.
        if (instance == null || instance.userId != session.getUserId()) {
            instance = new RemoteExecutor(session.getUserId());
        }
        return instance;
    }

    /** Starts a login with no session of a former user left. */
    public static synchronized void initialize() {
        // Same as reset: the next getInstance builds a fresh instance for whoever then signs in.
        reset();
    }

    /** Drops the session, and the client signing with its token. */
    public static synchronized void reset() {
        instance = null;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Synchronized on the instance, so threads racing here share one client.
     */
    public synchronized ApiClientService getApiClient() throws AuthenticationException {
        if (apiClient == null) {
            // Built on first use from the current user's credential, and kept for this instance's
            // life.
            apiClient = new ApiClientService(Credential.forUser(UserManager.getInstance()));
        }
        return apiClient;
    }

    /** The legacy REST client, as the older screens name it: the same as {@link #getApiClient()}. */
    public ApiClientService getLegacyClient() throws AuthenticationException {
        return getApiClient();
    }

    /** The REST API (Retrofit 2), signing with the user's OAuth token. */
    public synchronized DrasavelApi getApiService() {
        if (apiService == null) {
            apiService = new DrasavelApi(Credential.forUser(UserManager.getInstance()));
        }
        return apiService;
    }
}
