/*
 * Two annotation assignment states, in progress and submitted, each carrying the message string
 * that identifies it.
 */
package com.drasavel.appv2.ui.annotations;

public enum AnnotationPostWebMessageEvent {
    ANNOTATION_ASSIGNMENT_IN_PROGRESS("annotation-assignment-in-progress"),
    ANNOTATION_ASSIGNMENT_SUBMITTED("annotation-assignment-submitted");

    /**
     * Set once for each constant in the constructor.
     */
    private final String message;

    AnnotationPostWebMessageEvent(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }
}
