package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.HybridPresenter;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesHybridPresenterFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<HybridInteractor> interactorProvider;

  public HybridPushModule_ProvidesHybridPresenterFactory(HybridPushModule module,
      a_2<HybridInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static HybridPushModule_ProvidesHybridPresenterFactory create(HybridPushModule module,
      a_2<HybridInteractor> interactorProvider) {
    return new HybridPushModule_ProvidesHybridPresenterFactory(module, interactorProvider);
  }

  public static HybridPresenter provideHybridPresenter(HybridPushModule instance,
      HybridInteractor interactor) {
    return b_2.c(instance.providesHybridPresenter(interactor));
  }

  @Override
  public HybridPresenter get() {
    return provideHybridPresenter(module, interactorProvider.get());
  }
}
