package com.brasario.px.mobile.internal;

/** The SDK's helpers under the name part of the SDK calls them by (the same as InternalUtils). */
public final class Utils extends InternalUtils {

    /**
     * No instances: the helpers are static.
     */
    private Utils() {
    }
}
