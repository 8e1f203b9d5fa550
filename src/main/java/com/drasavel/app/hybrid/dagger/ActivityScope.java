package com.drasavel.app.hybrid.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** One instance per activity. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
