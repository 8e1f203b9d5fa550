package com.drasavel.app.util;

import rx.Single;

/**
 * Work that runs once, when first awaited or subscribed: {@link #await()} blocks a background thread for its
 * result, {@link #asSingle()} lets the UI subscribe to it.
 */
public final class Awaitable<T> {

    private final Single<T> single;

    public Awaitable(Single<T> work) {
        // cache keeps one upstream subscription and replays its result, or its error, to every
        // later subscriber, so the work runs at most once.
        this.single = work.toObservable().cacheWithInitialCapacity(1).toSingle();
    }

    /** Runs the work on this thread if it has not run yet, and returns its result. Never on the main thread. */
    public T await() {
        // Blocks until the cached work emits; a failure of the work is thrown here.
        return single.toBlocking().value();
    }

    public Single<T> asSingle() {
        return single;
    }
}
