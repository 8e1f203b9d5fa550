package com.brasario.px.mobile;

/** How much the SDK logs. */
public enum LogLevel {
    /**
     * The order matters: Logger compares ordinals, so each level also logs everything the levels
     * before it log.
     */
    NONE, INFO, DEBUG, VERBOSE
}
