/*
 * Dagger factory that supplies AuthStorageWriter from LoginModule. Both get and the static
 * provideAuthStorageWriter call the module method, and a null return makes
 * checkNotNullFromProvides throw.
 */
package com.drasavel.app.account;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class LoginModule_ProvideAuthStorageWriterFactory implements Factory {
  private final LoginModule module;

  public LoginModule_ProvideAuthStorageWriterFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public AuthStorageWriter get() {
    return provideAuthStorageWriter(module);
  }

  /**
   * create only wraps the module; nothing is built until get is called.
   */
  public static LoginModule_ProvideAuthStorageWriterFactory create(LoginModule module) {
    return new LoginModule_ProvideAuthStorageWriterFactory(module);
  }

  public static AuthStorageWriter provideAuthStorageWriter(LoginModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthStorageWriter());
  }
}
