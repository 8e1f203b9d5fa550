/*
 * Wraps one State; each check tests a single value, and RUNNING is the state none of the three
 * reports.
 */
package com.drasavel.app.sync;

/** A state of the offline sync. */
public class SyncProgress {

    public enum State { RUNNING, COMPLETED, CANCELLED, FAILED }

    private final State state;

    public SyncProgress(State state) {
        this.state = state;
    }

    public boolean isCompleted() {
        return state == State.COMPLETED;
    }

    public boolean isCancelled() {
        return state == State.CANCELLED;
    }

    public boolean isFailed() {
        return state == State.FAILED;
    }
}
