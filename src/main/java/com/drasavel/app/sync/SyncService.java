package com.drasavel.app.sync;

import android.content.Context;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The offline sync's state: whether one runs, and its progress from now on. The tree holds no sync job that
 * starts one, so none runs unless a sync reports it here.
 */
public final class SyncService {

    /**
     * A PublishSubject replays nothing, so an observer sees only the states sent after it
     * subscribes.
     */
    private static final PublishSubject<SyncProgress> progress = PublishSubject.create();
    /**
     * Volatile, so a flag written on one thread is seen by readers on any other.
     */
    private static volatile boolean running;

    private SyncService() {
    }

    public static boolean isSyncRunning(Context context) {
        return running;
    }

    /** The sync's next states (not the current one). */
    public static Observable<SyncProgress> observeProgress(Context context) {
        // asObservable hides the subject, so callers can watch states but not push them.
        return progress.asObservable();
    }

    /** Stops the running sync, if any: its progress ends cancelled. */
    public static void cancelSync(Context context) {
        // A cancel with no sync running sends nothing, so a second cancel adds no further
        // CANCELLED state.
        if (running) {
            running = false;
            progress.onNext(new SyncProgress(SyncProgress.State.CANCELLED));
        }
    }
}
