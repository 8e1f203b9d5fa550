/*
 * Maps an error value of type T to a result of type R, and may throw.
 */
package com.drasavel.appv2.base.coroutines.converter;

public interface ErrorConverter<T, R> {
    R convertError(T t) throws Throwable;
}
