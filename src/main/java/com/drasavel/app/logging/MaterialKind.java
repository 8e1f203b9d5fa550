package com.drasavel.app.logging;

/** The kind of course material a usage event is about. */
public enum MaterialKind {
    EXTERNAL_TOOL,
    SCORM,
    ASSIGNMENT,
    DISCUSSION,
    EVENT,
    UPDATE;

    /** The kind of an item commented on ("assignments", "discussions", "events", "updates") in a realm; null for others. */
    public static MaterialKind of(String commentOn, String realmName) {
        if (commentOn == null) {
            return null;
        }
        switch (commentOn) {
            case "assignments":
                return ASSIGNMENT;
            case "discussions":
                return DISCUSSION;
            case "events":
                return EVENT;
            case "updates":
                return UPDATE;
            default:
                return null;
        }
    }
}
