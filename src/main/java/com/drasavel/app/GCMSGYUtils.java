/*
 * Declares an empty public class that has no fields or methods.
 */
package com.drasavel.app;

public class GCMSGYUtils {
}
