/*
 * Declares the app-scoped injector type for ApplicationUtil, plus the builder that seeds it.
 */
package com.drasavel.app.dagger;

import com.drasavel.app.util.ApplicationUtil;

import dagger.android.AndroidInjector;

@ApplicationScope
public interface DrasavelApplicationComponent extends AndroidInjector<ApplicationUtil> {

    abstract class Builder extends AndroidInjector.Builder<ApplicationUtil> {
    }
}
