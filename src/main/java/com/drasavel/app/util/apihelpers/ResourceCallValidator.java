package com.drasavel.app.util.apihelpers;

/** Checks the parameters a resource is set up with: each must be given. */
public final class ResourceCallValidator {

    private ResourceCallValidator() {
    }

    /** Returns value, or throws IllegalArgumentException naming the missing parameter when it is null. */
    public static <T> T validate(T value, String name) {
        // Only null counts as missing: an empty string or a zero passes through unchanged.
        if (value == null) {
            throw new IllegalArgumentException("Missing " + name);
        }
        return value;
    }
}
