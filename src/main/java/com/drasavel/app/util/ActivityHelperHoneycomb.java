/*
 * Empty subclass of ActivityHelper that adds no fields or behavior.
 */
package com.drasavel.app.util;

public class ActivityHelperHoneycomb extends ActivityHelper {
}
