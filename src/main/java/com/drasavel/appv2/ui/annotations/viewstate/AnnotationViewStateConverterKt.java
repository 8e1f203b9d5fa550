/*
 * Holds one public static string constant for annotation view-state code.
 */
package com.drasavel.appv2.ui.annotations.viewstate;

public final class AnnotationViewStateConverterKt {
    public static final String EMPTY_STRING = "";
}
