/*
 * Provides the LayoutContainer on demand: get takes the BadgesFragment from its provider and
 * passes it to BadgesHybridViewModule.provideLayoutContainer, which returns the fragment itself.
 * The static create and provideInstance helpers let callers build the factory or obtain a value
 * without holding an instance. provideLayoutContainer rejects a null result with a
 * NullPointerException that carries the given message.
 */
package com.drasavel.app.ui.profile.old;

import com.drasavel.app.ui.profile.BadgesFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.android.extensions.LayoutContainer;

public final class BadgesHybridViewModule_ProvideLayoutContainerFactory implements Factory<LayoutContainer> {
  private final BadgesHybridViewModule module;

  private final Provider<BadgesFragment> fragmentProvider;

  public BadgesHybridViewModule_ProvideLayoutContainerFactory(BadgesHybridViewModule module,
      Provider<BadgesFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LayoutContainer get() {
    // Nothing is cached; each call asks the provider and the module again.
    return provideInstance(module, fragmentProvider);
  }

  public static BadgesHybridViewModule_ProvideLayoutContainerFactory create(
      BadgesHybridViewModule module, Provider<BadgesFragment> fragmentProvider) {
    return new BadgesHybridViewModule_ProvideLayoutContainerFactory(module, fragmentProvider);
  }

  public static LayoutContainer provideInstance(BadgesHybridViewModule module,
      Provider<BadgesFragment> fragmentProvider) {
    return provideLayoutContainer(module, fragmentProvider.get());
  }

  public static LayoutContainer provideLayoutContainer(BadgesHybridViewModule instance,
      BadgesFragment fragment) {
    return Preconditions.checkNotNull(instance.provideLayoutContainer(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
