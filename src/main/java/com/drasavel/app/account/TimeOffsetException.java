package com.drasavel.app.account;

/** The server refused the request's OAuth timestamp: the device clock is too far from the server's. */
public class TimeOffsetException extends Exception {

    /**
     * Only the message is kept; no cause is attached, so the server's reply text is all a handler
     * can show.
     */
    public TimeOffsetException(String message) {
        super(message);
    }
}
