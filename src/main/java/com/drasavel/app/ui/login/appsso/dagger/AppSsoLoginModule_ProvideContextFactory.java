/*
 * Supplies a Context for Dagger injection by passing the SSOLoginActivity from activityProvider to
 * AppSsoLoginModule.provideContext. get, provideInstance and proxyProvideContext form a chain,
 * each adding one step: reading the fields, resolving the activity, then calling the module and
 * rejecting a null result.
 */
package com.drasavel.app.ui.login.appsso.dagger;

import android.content.Context;

import com.drasavel.app.ui.login.appsso.SSOLoginActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSsoLoginModule_ProvideContextFactory implements Factory<Context> {
  private AppSsoLoginModule module;

  private Provider<SSOLoginActivity> activityProvider;

  @Override
  public Context get() {
    return provideInstance(module, activityProvider);
  }

  public static Context provideInstance(
      AppSsoLoginModule module, Provider<SSOLoginActivity> activityProvider) {
    // The activity is looked up afresh on every call; nothing is cached here.
    return proxyProvideContext(module, activityProvider.get());
  }

  public static Context proxyProvideContext(
      AppSsoLoginModule instance, SSOLoginActivity activity) {
    Context provided = instance.provideContext(activity);
    Preconditions.checkNotNull(
        provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
