package com.drasavel.app.account;

import eb.b_2;
import eb.c_2;

public final class LoginModule_ProvideAuthStorageWriterFactory implements c_2 {
  private final LoginModule module;

  public LoginModule_ProvideAuthStorageWriterFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public AuthStorageWriter get() {
    return provideAuthStorageWriter(module);
  }

  public static LoginModule_ProvideAuthStorageWriterFactory create(LoginModule module) {
    return new LoginModule_ProvideAuthStorageWriterFactory(module);
  }

  public static AuthStorageWriter provideAuthStorageWriter(LoginModule instance) {
    return b_2.c(instance.provideAuthStorageWriter());
  }
}
