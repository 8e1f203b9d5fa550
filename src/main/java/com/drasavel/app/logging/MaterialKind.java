package com.drasavel.app.logging;

/** The kind of course material a usage event is about. */
public enum MaterialKind {
    EXTERNAL_TOOL,
    SCORM
}
