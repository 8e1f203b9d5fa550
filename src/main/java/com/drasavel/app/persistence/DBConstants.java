/*
 * Holds one public static, non-final int, defaultValue, initialised to 1.
 */
package com.drasavel.app.persistence;

public class DBConstants {

    public static int defaultValue = 1;

}
