/*
 * Reusable RxJava 1 transformers to be applied with Observable.compose. toSet gathers every item
 * of a finite stream into one HashSet, emitted once the source completes. flatten does the
 * reverse, turning a stream of Iterables into a stream of their elements. Each call returns a new
 * stateless transformer.
 */
package com.drasavel.app.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public class RxUtils {

    /**
     * Buffers the whole source with toList, so nothing is emitted until it completes. An empty
     * source emits one empty set.
     */
    public static <T> Observable.Transformer<T, Set<T>> toSet() {
        return new Observable.Transformer<T, Set<T>>() {

            @Override
            public Observable<Set<T>> call(Observable<T> obs) {
                return toSetObservable(obs);
            }

            public Observable<Set<T>> toSetObservable(Observable<T> obs) {
                return obs.toList().map(new Func1<List<T>, Set<T>>() {
                    @Override
                    public Set<T> call(List<T> tList) {
                        return toSet(tList);
                    }

                    public Set<T> toSet(List<T> tList) {
                        // Duplicates by equals/hashCode collapse to one entry, and list order is
                        // lost; for example [a, b, a] becomes {a, b}.
                        return new HashSet<>(tList);
                    }
                });
            }
        };
    }

    /**
     * Elements of each Iterable are emitted in iteration order.
     */
    public static <T> Observable.Transformer<Iterable<T>, T> flatten() {
        return new Observable.Transformer<Iterable<T>, T>() {
            @Override
            public Observable<T> call(Observable<Iterable<T>> obs) {
                return flattenIterables(obs);
            }

            public Observable<T> flattenIterables(Observable<Iterable<T>> obs) {
                // flatMap subscribes to each inner stream as it arrives. Because Observable.from
                // over an Iterable emits synchronously, elements of consecutive Iterables stay
                // grouped. An empty Iterable emits nothing.
                return obs.flatMap(new Func1<Iterable<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Iterable<T> iterable) {
                        return toObservable(iterable);
                    }

                    public Observable<T> toObservable(Iterable<T> iterable) {
                        return Observable.from(iterable);
                    }
                });
            }
        };
    }
}
