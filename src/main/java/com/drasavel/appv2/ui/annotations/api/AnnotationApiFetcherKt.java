/*
 * Holds a private empty JSON object literal for annotation API code.
 */
package com.drasavel.appv2.ui.annotations.api;

public final class AnnotationApiFetcherKt {
    private static final String EMPTY_JSON = "{}";
}
