package com.brasario.px.mobile;

import java.util.UUID;

/** The tracked user's id in the guides service (set by identify) and the current session's id. */
class UserSession {

    /**
     * Each instance starts with a fresh random session id.
     */
    private volatile String sessionId = UUID.randomUUID().toString();
    private volatile String aptrinsicId;

    String getSessionId() {
        return sessionId;
    }

    String getAptrinsicId() {
        return aptrinsicId;
    }

    void setAptrinsicId(String aptrinsicId) {
        this.aptrinsicId = aptrinsicId;
    }

    /** Forgets the user and starts a new session. */
    void reset() {
        // The user is cleared before the new id is written. Since both fields are volatile, a
        // reader who sees the new session id also sees no user id.
        aptrinsicId = null;
        sessionId = UUID.randomUUID().toString();
    }
}
