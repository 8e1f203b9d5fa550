/*
 * Writes the SDK's log lines to Android's log under one tag, dropping those above the chosen
 * level. A null level becomes NONE, and subLog builds a logger with the same level and a suffixed
 * tag.
 */
package com.brasario.px.mobile;

import android.util.Log;

/** The SDK's log, to Android's log under a tag, filtered by the level the app chose. */
public class Logger {

    public final LogLevel logLevel;
    private final String tag;

    Logger(String tag, LogLevel logLevel) {
        this.tag = tag;
        this.logLevel = logLevel == null ? LogLevel.NONE : logLevel;
    }

    public static Logger with(LogLevel level) {
        return new Logger("BrasarioPX", level);
    }

    /** A log for one part of the SDK, with the same level. */
    public Logger subLog(String name) {
        return new Logger(tag + "-" + name, logLevel);
    }

    private boolean shouldLog(LogLevel level) {
        // The order is NONE < INFO < DEBUG < VERBOSE. At DEBUG, info and debug lines are written
        // but verbose ones are not, and at NONE nothing is written.
        return logLevel.ordinal() >= level.ordinal();
    }

    private static String format(String format, Object... args) {
        // With no arguments the text is not passed to String.format, so a message holding a
        // literal % is logged as it is.
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public void verbose(String format, Object... args) {
        if (shouldLog(LogLevel.VERBOSE)) {
            Log.v(tag, format(format, args));
        }
    }

    public void info(String format, Object... args) {
        if (shouldLog(LogLevel.INFO)) {
            Log.i(tag, format(format, args));
        }
    }

    public void debug(String format, Object... args) {
        if (shouldLog(LogLevel.DEBUG)) {
            Log.d(tag, format(format, args));
        }
    }

    public void error(Throwable error, String format, Object... args) {
        // Errors are gated on INFO, so they are logged at every level except NONE.
        if (shouldLog(LogLevel.INFO)) {
            Log.e(tag, format(format, args), error);
        }
    }
}
