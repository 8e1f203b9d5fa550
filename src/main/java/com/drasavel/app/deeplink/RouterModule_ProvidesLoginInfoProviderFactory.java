/*
 * Dagger factory for RouterModule's LoginInfoProvider binding. get() calls the module's
 * providesLoginInfoProvider, which has no dependencies, and a null result raises a
 * NullPointerException in checkNotNullFromProvides.
 */
package com.drasavel.app.deeplink;

import com.drasavel.app.login.LoginInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouterModule_ProvidesLoginInfoProviderFactory implements Factory<LoginInfoProvider> {
  private final RouterModule module;

  public RouterModule_ProvidesLoginInfoProviderFactory(RouterModule module) {
    this.module = module;
  }

  @Override
  public LoginInfoProvider get() {
    return provideLoginInfoProvider(module);
  }

  public static RouterModule_ProvidesLoginInfoProviderFactory create(RouterModule module) {
    return new RouterModule_ProvidesLoginInfoProviderFactory(module);
  }

  public static LoginInfoProvider provideLoginInfoProvider(RouterModule instance) {
    // Static, so generated component code can reach the binding with only a module instance and
    // without building this factory.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginInfoProvider());
  }
}
