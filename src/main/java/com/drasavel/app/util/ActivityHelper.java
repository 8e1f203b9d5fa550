/*
 * Empty base class that declares no fields or methods.
 */
package com.drasavel.app.util;

public class ActivityHelper {

}
