package com.drasavel.app.account;

import android.content.Context;

import com.drasavel.app.imageloader.ImageLoader;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class LoginModule_ProvideCleanupTaskFactory implements c_2 {
  private final LoginModule module;

  private final a_2<Context> contextProvider;

  private final a_2<ImageLoader> imageLoaderProvider;

  public LoginModule_ProvideCleanupTaskFactory(LoginModule module,
      a_2<Context> contextProvider, a_2<ImageLoader> imageLoaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public CleanupTask get() {
    return provideCleanupTask(module, contextProvider.get(), imageLoaderProvider.get());
  }

  public static LoginModule_ProvideCleanupTaskFactory create(LoginModule module,
      a_2<Context> contextProvider, a_2<ImageLoader> imageLoaderProvider) {
    return new LoginModule_ProvideCleanupTaskFactory(module, contextProvider, imageLoaderProvider);
  }

  public static CleanupTask provideCleanupTask(LoginModule instance, Context context,
      ImageLoader imageLoader) {
    return b_2.c(instance.provideCleanupTask(context, imageLoader));
  }
}
