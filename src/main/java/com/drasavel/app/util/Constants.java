package com.drasavel.app.util;

/**
 * Values shared across screens.
 */
public final class Constants {
    public static final int EMPTY_INT = 0;
    public static final long EMPTY_LONG = 0L;
    public static final int INT_ONE = 1;
    /** Request code of the camera and microphone permission asked before an audio/video submission. */
    public static final int AV_SUBMISSION_REQUEST_CODE = 4101;

    /**
     * Holds constants only and is never instantiated.
     */
    private Constants() {
    }
}
