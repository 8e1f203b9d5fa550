package com.drasavel.app.account;

import android.content.Context;

import com.drasavel.app.pushnotification.FirebaseNotificationRegistrar;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class LoginModule_ProvideLoginManagerFactory implements c_2 {
  private final LoginModule module;

  private final a_2<Context> contextProvider;

  private final a_2<CleanupTask> cleanupTaskProvider;

  private final a_2<AuthStorageWriter> authStorageWriterProvider;

  private final a_2<FirebaseNotificationRegistrar> registrarProvider;

  public LoginModule_ProvideLoginManagerFactory(LoginModule module,
      a_2<Context> contextProvider, a_2<CleanupTask> cleanupTaskProvider,
      a_2<AuthStorageWriter> authStorageWriterProvider,
      a_2<FirebaseNotificationRegistrar> registrarProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cleanupTaskProvider = cleanupTaskProvider;
    this.authStorageWriterProvider = authStorageWriterProvider;
    this.registrarProvider = registrarProvider;
  }

  @Override
  public LoginManager get() {
    return provideLoginManager(module, contextProvider.get(), cleanupTaskProvider.get(), authStorageWriterProvider.get(), registrarProvider.get());
  }

  public static LoginModule_ProvideLoginManagerFactory create(LoginModule module,
      a_2<Context> contextProvider, a_2<CleanupTask> cleanupTaskProvider,
      a_2<AuthStorageWriter> authStorageWriterProvider,
      a_2<FirebaseNotificationRegistrar> registrarProvider) {
    return new LoginModule_ProvideLoginManagerFactory(module, contextProvider, cleanupTaskProvider, authStorageWriterProvider, registrarProvider);
  }

  public static LoginManager provideLoginManager(LoginModule instance, Context context,
      CleanupTask cleanupTask, AuthStorageWriter authStorageWriter,
      FirebaseNotificationRegistrar registrar) {
    return b_2.c(instance.provideLoginManager(context, cleanupTask, authStorageWriter, registrar));
  }
}
