/*
 * Declares the activity-scoped subcomponent that injects SSOLoginActivity, together with its
 * AndroidInjector.Builder. The private constructor keeps the outer class from ever being
 * instantiated.
 */
package com.drasavel.app.ui.login.appsso.dagger;

import com.drasavel.app.hybrid.dagger.ActivityScope;
import com.drasavel.app.ui.login.appsso.SSOLoginActivity;

import dagger.android.AndroidInjector;

public abstract class SSOLoginActivityModule_ContributeSSOLoginActivityInjector$drasavelApp_release {
  private SSOLoginActivityModule_ContributeSSOLoginActivityInjector$drasavelApp_release() {}

  @ActivityScope
  public interface SSOLoginActivitySubcomponent extends AndroidInjector<SSOLoginActivity> {
    public abstract class Builder extends AndroidInjector.Builder<SSOLoginActivity> {}
  }
}
