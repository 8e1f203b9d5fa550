/*
 * Dagger factory that assembles a LoginManager from LoginModule out of a Context, the CleanupTask,
 * the AuthStorageWriter and the notification registrar. The constructor only stores the module and
 * the four providers. Each get call asks every provider for a value and hands all four to the
 * module method, whose result must be non-null.
 */
package com.drasavel.app.account;

import android.content.Context;

import com.drasavel.app.pushnotification.FirebaseNotificationRegistrar;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginManagerFactory implements Factory {
  private final LoginModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CleanupTask> cleanupTaskProvider;

  private final Provider<AuthStorageWriter> authStorageWriterProvider;

  private final Provider<FirebaseNotificationRegistrar> registrarProvider;

  public LoginModule_ProvideLoginManagerFactory(LoginModule module,
      Provider<Context> contextProvider, Provider<CleanupTask> cleanupTaskProvider,
      Provider<AuthStorageWriter> authStorageWriterProvider,
      Provider<FirebaseNotificationRegistrar> registrarProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cleanupTaskProvider = cleanupTaskProvider;
    this.authStorageWriterProvider = authStorageWriterProvider;
    this.registrarProvider = registrarProvider;
  }

  @Override
  public LoginManager get() {
    // Each call to get asks all four providers again; whether this yields new objects depends on
    // how their bindings are scoped.
    return provideLoginManager(module, contextProvider.get(), cleanupTaskProvider.get(), authStorageWriterProvider.get(), registrarProvider.get());
  }

  public static LoginModule_ProvideLoginManagerFactory create(LoginModule module,
      Provider<Context> contextProvider, Provider<CleanupTask> cleanupTaskProvider,
      Provider<AuthStorageWriter> authStorageWriterProvider,
      Provider<FirebaseNotificationRegistrar> registrarProvider) {
    return new LoginModule_ProvideLoginManagerFactory(module, contextProvider, cleanupTaskProvider, authStorageWriterProvider, registrarProvider);
  }

  public static LoginManager provideLoginManager(LoginModule instance, Context context,
      CleanupTask cleanupTask, AuthStorageWriter authStorageWriter,
      FirebaseNotificationRegistrar registrar) {
    // A null LoginManager from the module makes checkNotNullFromProvides throw instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginManager(context, cleanupTask, authStorageWriter, registrar));
  }
}
