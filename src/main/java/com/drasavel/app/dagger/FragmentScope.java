/*
 * Declares a member-less marker annotation kept at runtime.
 */
package com.drasavel.app.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
