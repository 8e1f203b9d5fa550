/*
 * Supplies an OkHttp Interceptor for Dagger injection by calling
 * AppSsoLoginModule.provideRedirectInterceptor. It needs no input besides the module, and a null
 * return fails in Preconditions.checkNotNull instead of being injected.
 */
package com.drasavel.app.ui.login.appsso.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class AppSsoLoginModule_ProvidesRequestInterceptorFactory
    implements Factory<Interceptor> {
  private AppSsoLoginModule module;

  @Override
  public Interceptor get() {
    return provideInstance(module);
  }

  public static Interceptor provideInstance(AppSsoLoginModule module) {
    return proxyProvideRequestInterceptor(module);
  }

  public static Interceptor proxyProvideRequestInterceptor(AppSsoLoginModule instance) {
    Interceptor provided = instance.provideRedirectInterceptor();
    Preconditions.checkNotNull(
        provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
