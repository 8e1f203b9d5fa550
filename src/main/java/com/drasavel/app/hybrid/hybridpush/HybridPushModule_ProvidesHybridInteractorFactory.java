package com.drasavel.app.hybrid.hybridpush;

import com.drasavel.app.hybrid.HybridInteractor;
import com.drasavel.app.hybrid.websession.WebSession;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesHybridInteractorFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<WebSession> sessionProvider;

  public HybridPushModule_ProvidesHybridInteractorFactory(HybridPushModule module,
      a_2<WebSession> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  public static HybridPushModule_ProvidesHybridInteractorFactory create(HybridPushModule module,
      a_2<WebSession> sessionProvider) {
    return new HybridPushModule_ProvidesHybridInteractorFactory(module, sessionProvider);
  }

  public static HybridInteractor provideHybridInteractor(HybridPushModule instance,
      WebSession session) {
    return b_2.c(instance.providesHybridInteractor(session));
  }

  @Override
  public HybridInteractor get() {
    return provideHybridInteractor(module, sessionProvider.get());
  }
}
