/*
 * Supplies a LoginManager for Dagger injection. get hands the module and context provider to
 * provideInstance, which resolves the Context and passes it to AppSsoLoginModule.getLoginManager
 * through proxyProvideLoginManager. A null LoginManager makes Preconditions.checkNotNull throw a
 * NullPointerException with the given message instead of injecting null.
 */
package com.drasavel.app.ui.login.appsso.dagger;

import android.content.Context;

import com.drasavel.app.account.LoginManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSsoLoginModule_ProvideLoginManagerFactory
    implements Factory<LoginManager> {
  private AppSsoLoginModule module;

  private Provider<Context> contextProvider;

  @Override
  public LoginManager get() {
    return provideInstance(module, contextProvider);
  }

  public static LoginManager provideInstance(
      AppSsoLoginModule module, Provider<Context> contextProvider) {
    return proxyProvideLoginManager(module, contextProvider.get());
  }

  public static LoginManager proxyProvideLoginManager(
      AppSsoLoginModule instance, Context context) {
    LoginManager provided = instance.getLoginManager(context);
    Preconditions.checkNotNull(
        provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
