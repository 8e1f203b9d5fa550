/*
 * Three-argument function whose apply may throw any Throwable, checked or not.
 */
package com.drasavel.appv2.base.coroutines.converter;

public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3) throws Throwable;
}
