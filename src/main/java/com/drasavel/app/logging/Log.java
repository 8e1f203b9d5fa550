/*
 * Static wrappers around android.util.Log, several names per level: log, debug and d write at
 * debug; trace, verbose and v at verbose; logInfo, info and i at info; warn and w at warn;
 * logError, error and e at error. The overloads that take a Throwable also write its stack trace.
 */
package com.drasavel.app.logging;

public final class Log {

    /**
     * Only static members, so no instance is ever made.
     */
    private Log() {
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null", so android.util.Log always
        // gets a non-null message; the same holds in every method below.
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void trace(String tag, String message) {
        android.util.Log.v(tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        android.util.Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    /**
     * Same tag and level as the two-argument debug, with the error's stack trace added after the
     * message.
     */
    public static void debug(String tag, String message, Throwable error) {
        android.util.Log.d(tag, String.valueOf(message), error);
    }

    public static void info(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable error) {
        android.util.Log.w(tag, String.valueOf(message), error);
    }

    public static void error(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable error) {
        android.util.Log.e(tag, String.valueOf(message), error);
    }

    public static void v(String tag, String message) {
        android.util.Log.v(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message, Throwable error) {
        android.util.Log.d(tag, String.valueOf(message), error);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable error) {
        android.util.Log.e(tag, String.valueOf(message), error);
    }
}
