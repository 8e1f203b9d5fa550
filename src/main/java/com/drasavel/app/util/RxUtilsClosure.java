/*
 * Implements OnSubscribe by relaying the source through a SerializedSubscriber and then deciding
 * at completion whether to finish or to continue with a second stream. The decision depends on the
 * emitted field, which both source and fallback share with every subscription to the same
 * instance.
 */
package com.drasavel.app.util;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.observers.SerializedSubscriber;

// Passes on the source's items; if the source completes while the flag is still set, subscribes the fallback instead
final class RxUtilsClosure<T> implements Observable.OnSubscribe<T> {

    Observable<T> source, fallback;
    /**
     * Every onNext clears this flag, and nothing in this class sets it. The fallback can run only
     * if a caller sets it true and the source then completes without emitting.
     */
    boolean emitted;

    @Override
    public void call(final Subscriber<? super T> subscriber) {
        final SerializedSubscriber<T> subject = new SerializedSubscriber<>(subscriber);

        source.subscribe(new Observer<T>() {
            @Override
            public void onCompleted() {
                if (emitted) {
                    // The fallback is subscribed with the raw subscriber, not the serialized
                    // wrapper. unsafeSubscribe skips the SafeSubscriber wrapping.
                    fallback.unsafeSubscribe(subscriber);
                }
                else {
                    subject.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                subject.onError(e);
            }

            @Override
            public void onNext(T t) {
                emitted = false;
                subject.onNext(t);
            }
        });
    }
}
