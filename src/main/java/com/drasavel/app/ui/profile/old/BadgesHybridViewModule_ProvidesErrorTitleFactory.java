/*
 * Provides the error title string on demand: get takes a Context from its provider and passes it
 * to BadgesHybridViewModule.provideErrorTitle, which reads the title from string resources. A null
 * title is rejected with a NullPointerException that carries the given message. Nothing is cached,
 * so each get repeats the lookup.
 */
package com.drasavel.app.ui.profile.old;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BadgesHybridViewModule_ProvidesErrorTitleFactory implements Factory<String> {
  private final BadgesHybridViewModule module;

  private final Provider<Context> contextProvider;

  public BadgesHybridViewModule_ProvidesErrorTitleFactory(BadgesHybridViewModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static BadgesHybridViewModule_ProvidesErrorTitleFactory create(
      BadgesHybridViewModule module, Provider<Context> contextProvider) {
    return new BadgesHybridViewModule_ProvidesErrorTitleFactory(module, contextProvider);
  }

  public static String provideInstance(BadgesHybridViewModule module,
      Provider<Context> contextProvider) {
    return provideErrorTitle(module, contextProvider.get());
  }

  public static String provideErrorTitle(BadgesHybridViewModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideErrorTitle(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
