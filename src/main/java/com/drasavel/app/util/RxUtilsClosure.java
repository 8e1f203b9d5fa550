package com.drasavel.app.util;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.e.b_2;

// Passes on the source's items; if the source completes while the flag is still set, subscribes the fallback instead
final class RxUtilsClosure<T> implements Observable.OnSubscribe<T> {

    Observable<T> source, fallback;
    boolean emitted;

    @Override
    public void call(final Subscriber<? super T> subscriber) {
        final b_2<T> subject = new b_2<>(subscriber);

        source.a(new Observer<T>() {
            @Override
            public void onCompleted() {
                if (emitted) {
                    fallback.b(subscriber);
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
