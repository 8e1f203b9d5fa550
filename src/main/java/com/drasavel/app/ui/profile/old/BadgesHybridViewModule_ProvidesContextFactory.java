/*
 * Provides a Context on demand: get takes the BadgesFragment from its provider and passes it to
 * BadgesHybridViewModule.provideContext. That method already throws when the fragment has no
 * context, and the check here rejects any null result with a NullPointerException that carries the
 * given message. The static helpers allow use without an instance.
 */
package com.drasavel.app.ui.profile.old;

import android.content.Context;

import com.drasavel.app.ui.profile.BadgesFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BadgesHybridViewModule_ProvidesContextFactory implements Factory<Context> {
  private final BadgesHybridViewModule module;

  private final Provider<BadgesFragment> fragmentProvider;

  public BadgesHybridViewModule_ProvidesContextFactory(BadgesHybridViewModule module,
      Provider<BadgesFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, fragmentProvider);
  }

  public static BadgesHybridViewModule_ProvidesContextFactory create(BadgesHybridViewModule module,
      Provider<BadgesFragment> fragmentProvider) {
    return new BadgesHybridViewModule_ProvidesContextFactory(module, fragmentProvider);
  }

  public static Context provideInstance(BadgesHybridViewModule module,
      Provider<BadgesFragment> fragmentProvider) {
    // The fragment is fetched on every get, so the context reflects whether the fragment is
    // attached at that moment.
    return provideContext(module, fragmentProvider.get());
  }

  public static Context provideContext(BadgesHybridViewModule instance, BadgesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideContext(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
