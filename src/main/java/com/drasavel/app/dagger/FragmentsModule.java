/*
 * Declares an abstract class with no members or annotations.
 */
package com.drasavel.app.dagger;

public abstract class FragmentsModule {

}
