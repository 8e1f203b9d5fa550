package com.drasavel.app.util;

import com.drasavel.app.logging.Log;

import rx.Observer;

/**
 * Hands a request's results to an observer, and keeps a failure inside the observer's callbacks from breaking the
 * request's chain: it is logged instead.
 */
public class SafeObserver<T> implements Observer<T> {
    private static final String TAG = SafeObserver.class.getSimpleName();

    private final Observer<T> observer;

    public SafeObserver(Observer<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onCompleted() {
        try {
            observer.onCompleted();
        } catch (RuntimeException e) {
            Log.error(TAG, "onCompleted failed", e);
        }
    }

    @Override
    public void onError(Throwable error) {
        try {
            // A throwing error handler is logged, so the failure it was handling is not reported
            // again.
            observer.onError(error);
        } catch (RuntimeException e) {
            Log.error(TAG, "onError failed", e);
        }
    }

    @Override
    public void onNext(T t) {
        try {
            // A throwing onNext is logged and later items still arrive; the stream is not ended.
            observer.onNext(t);
        } catch (RuntimeException e) {
            Log.error(TAG, "onNext failed", e);
        }
    }
}
