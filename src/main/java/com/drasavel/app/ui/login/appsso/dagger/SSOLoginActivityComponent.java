/*
 * Declares the Dagger injector for SSOLoginActivity; its activity-scoped Builder is the
 * AndroidInjector.Builder that creates it.
 */
package com.drasavel.app.ui.login.appsso.dagger;

import com.drasavel.app.hybrid.dagger.ActivityScope;
import com.drasavel.app.ui.login.appsso.SSOLoginActivity;

import dagger.android.AndroidInjector;

/**
 * Component definition for SSOLoginActivity.
 *
 */
public interface SSOLoginActivityComponent extends AndroidInjector<SSOLoginActivity> {

    @ActivityScope
    public abstract class Builder extends AndroidInjector.Builder<SSOLoginActivity> {

    }
}
