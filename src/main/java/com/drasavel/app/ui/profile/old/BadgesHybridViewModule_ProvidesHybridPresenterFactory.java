/*
 * Creates the badges HybridPresenter on demand from two providers. The BadgesFragment provider
 * supplies the user id that forms the badges URL, and the other provider supplies the
 * HybridInteractor. get resolves both and passes them to
 * BadgesHybridViewModule.provideHybridPresenter. This class keeps no instance, so each get builds
 * a new presenter with a fresh view model. A null result is rejected with a NullPointerException
 * that carries the given message.
 */
package com.drasavel.app.ui.profile.old;

import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.ui.profile.BadgesFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BadgesHybridViewModule_ProvidesHybridPresenterFactory implements Factory<HybridPresenter> {
  private final BadgesHybridViewModule module;

  private final Provider<BadgesFragment> fragmentProvider;

  private final Provider<HybridInteractor> interactorProvider;

  public BadgesHybridViewModule_ProvidesHybridPresenterFactory(BadgesHybridViewModule module,
      Provider<BadgesFragment> fragmentProvider, Provider<HybridInteractor> interactorProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public HybridPresenter get() {
    return provideInstance(module, fragmentProvider, interactorProvider);
  }

  public static BadgesHybridViewModule_ProvidesHybridPresenterFactory create(
      BadgesHybridViewModule module, Provider<BadgesFragment> fragmentProvider,
      Provider<HybridInteractor> interactorProvider) {
    return new BadgesHybridViewModule_ProvidesHybridPresenterFactory(module, fragmentProvider, interactorProvider);
  }

  public static HybridPresenter provideInstance(BadgesHybridViewModule module,
      Provider<BadgesFragment> fragmentProvider, Provider<HybridInteractor> interactorProvider) {
    // The providers are resolved in argument order, fragment before interactor.
    return provideHybridPresenter(module, fragmentProvider.get(), interactorProvider.get());
  }

  public static HybridPresenter provideHybridPresenter(BadgesHybridViewModule instance,
      BadgesFragment fragment, HybridInteractor hybridInteractor) {
    return Preconditions.checkNotNull(instance.provideHybridPresenter(fragment, hybridInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
