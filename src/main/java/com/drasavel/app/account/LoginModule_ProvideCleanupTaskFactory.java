/*
 * Dagger factory that builds a CleanupTask from LoginModule. On each get call it takes a Context
 * and an ImageLoader from its providers and passes them to the module method.
 */
package com.drasavel.app.account;

import android.content.Context;

import com.drasavel.app.imageloader.ImageLoader;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModule_ProvideCleanupTaskFactory implements Factory {
  private final LoginModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public LoginModule_ProvideCleanupTaskFactory(LoginModule module,
      Provider<Context> contextProvider, Provider<ImageLoader> imageLoaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public CleanupTask get() {
    // The providers are resolved here rather than in the constructor, so each get uses whatever
    // their bindings yield at call time.
    return provideCleanupTask(module, contextProvider.get(), imageLoaderProvider.get());
  }

  public static LoginModule_ProvideCleanupTaskFactory create(LoginModule module,
      Provider<Context> contextProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new LoginModule_ProvideCleanupTaskFactory(module, contextProvider, imageLoaderProvider);
  }

  public static CleanupTask provideCleanupTask(LoginModule instance, Context context,
      ImageLoader imageLoader) {
    // A null from the module method is rejected by checkNotNullFromProvides instead of being
    // handed to callers.
    return Preconditions.checkNotNullFromProvides(instance.provideCleanupTask(context, imageLoader));
  }
}
