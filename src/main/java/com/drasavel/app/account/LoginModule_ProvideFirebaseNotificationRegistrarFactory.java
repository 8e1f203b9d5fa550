package com.drasavel.app.account;

import com.drasavel.app.pushnotification.FirebaseNotificationRegistrar;

import eb.b_2;
import eb.c_2;

public final class LoginModule_ProvideFirebaseNotificationRegistrarFactory implements c_2 {
  private final LoginModule module;

  public LoginModule_ProvideFirebaseNotificationRegistrarFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public FirebaseNotificationRegistrar get() {
    return provideFirebaseNotificationRegistrar(module);
  }

  public static LoginModule_ProvideFirebaseNotificationRegistrarFactory create(LoginModule module) {
    return new LoginModule_ProvideFirebaseNotificationRegistrarFactory(module);
  }

  public static FirebaseNotificationRegistrar provideFirebaseNotificationRegistrar(
      LoginModule instance) {
    return b_2.c(instance.provideFirebaseNotificationRegistrar());
  }
}
