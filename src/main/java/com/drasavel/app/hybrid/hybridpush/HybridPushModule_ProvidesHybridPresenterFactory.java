/*
 * Produces the HybridPresenter from a HybridInteractor resolved through its provider, and fails
 * with NullPointerException if the module returns null. The presenter is used both for the
 * activity's presenter field and by the view renderer factory.
 */
package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.HybridPresenter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPushModule_ProvidesHybridPresenterFactory implements Factory {
  private final HybridPushModule module;

  private final Provider<HybridInteractor> interactorProvider;

  public HybridPushModule_ProvidesHybridPresenterFactory(HybridPushModule module,
      Provider<HybridInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static HybridPushModule_ProvidesHybridPresenterFactory create(HybridPushModule module,
      Provider<HybridInteractor> interactorProvider) {
    return new HybridPushModule_ProvidesHybridPresenterFactory(module, interactorProvider);
  }

  public static HybridPresenter provideHybridPresenter(HybridPushModule instance,
      HybridInteractor interactor) {
    return Preconditions.checkNotNullFromProvides(instance.providesHybridPresenter(interactor));
  }

  @Override
  public HybridPresenter get() {
    // Each get() resolves an interactor from the provider. Whether it is the same instance each
    // time depends on how that provider is scoped.
    return provideHybridPresenter(module, interactorProvider.get());
  }
}
