/*
 * Splits the Allow header on commas and compares each trimmed token to the method, ignoring case.
 * "get , Post" allows GET and POST, "GETX" doesn't allow GET, and a null header allows nothing.
 */
package com.drasavel.restapi.util;

/** Reads an Allow header ("GET, POST"): whether each method is allowed. */
public final class ResponsePermissionParser {

    private ResponsePermissionParser() {
    }

    public static boolean canGet(String allowHeader) {
        return allows(allowHeader, "GET");
    }

    public static boolean canPost(String allowHeader) {
        return allows(allowHeader, "POST");
    }

    public static boolean canPut(String allowHeader) {
        return allows(allowHeader, "PUT");
    }

    private static boolean allows(String allowHeader, String method) {
        if (allowHeader == null) {
            return false;
        }
        for (String allowed : allowHeader.split(",")) {
            if (allowed.trim().equalsIgnoreCase(method)) {
                return true;
            }
        }
        return false;
    }
}
