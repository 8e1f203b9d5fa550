/*
 * Two-input response converter whose errors, given as ErrorType, map to the same result type R.
 */
package com.drasavel.appv2.base.coroutines.converter;

import com.drasavel.appv2.base.api.ErrorType;

public interface BiFunction<T1, T2, R> extends ErrorConverter<ErrorType, R> {
    R convertResponse(T1 t1, T2 t2) throws Throwable;
}
