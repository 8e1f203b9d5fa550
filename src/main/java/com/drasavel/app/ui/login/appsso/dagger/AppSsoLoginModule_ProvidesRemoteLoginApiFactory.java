/*
 * Supplies the RemoteLoginApi for Dagger injection, built by
 * AppSsoLoginModule.providesRemoteLoginApi from an OkHttp Interceptor taken from
 * interceptorProvider. The Interceptor is fetched from its provider on every get. The module's
 * result is checked for null before it is returned, so a missing API fails at injection time.
 */
package com.drasavel.app.ui.login.appsso.dagger;

import com.drasavel.restapi.services.RemoteLoginApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AppSsoLoginModule_ProvidesRemoteLoginApiFactory
    implements Factory<RemoteLoginApi> {
  private AppSsoLoginModule module;

  private Provider<Interceptor> interceptorProvider;

  @Override
  public RemoteLoginApi get() {
    return provideInstance(module, interceptorProvider);
  }

  public static RemoteLoginApi provideInstance(
      AppSsoLoginModule module, Provider<Interceptor> interceptorProvider) {
    return proxyProvideRemoteLoginApi(module, interceptorProvider.get());
  }

  public static RemoteLoginApi proxyProvideRemoteLoginApi(
      AppSsoLoginModule instance, Interceptor interceptor) {
    RemoteLoginApi provided = instance.providesRemoteLoginApi(interceptor);
    Preconditions.checkNotNull(
        provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
