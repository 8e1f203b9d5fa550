/*
 * Single-input response converter; convertError maps an ErrorType to the same result type.
 */
package com.drasavel.appv2.base.coroutines.converter;

import com.drasavel.appv2.base.api.ErrorType;

public interface Converter<T, R> extends ErrorConverter<ErrorType, R> {
    R convertResponse(T t) throws Throwable;
}
