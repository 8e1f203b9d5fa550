package com.drasavel.app.ui.elementary;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** One instance per elementary course screen. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ElementaryCourseScope {
}
