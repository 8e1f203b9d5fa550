/*
 * Dagger factory that supplies the push notification registrar from LoginModule. The module method
 * takes no inputs, so get simply delegates to the static provide method.
 */
package com.drasavel.app.account;

import com.drasavel.app.pushnotification.FirebaseNotificationRegistrar;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class LoginModule_ProvideFirebaseNotificationRegistrarFactory implements Factory {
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
    // checkNotNullFromProvides throws if the module returns null, so a registrar obtained here is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseNotificationRegistrar());
  }
}
