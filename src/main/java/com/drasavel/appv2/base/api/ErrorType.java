/*
 * Categories of request failure that error converters receive in order to build a result.
 */
package com.drasavel.appv2.base.api;

public enum ErrorType {
    NO_INTERNET,
    SERVER,
    UNKNOWN,
    INCOMPLETE_DATA,
    FORBIDDEN_403
}
