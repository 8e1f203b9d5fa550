package com.drasavel.app.hybrid.hybridpush;

import android.content.Context;

import com.drasavel.app.hybrid.websession.WebSession;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class HybridPushModule_ProvidesWebSessionFactory implements c_2 {
  private final HybridPushModule module;

  private final a_2<Context> contextProvider;

  public HybridPushModule_ProvidesWebSessionFactory(HybridPushModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HybridPushModule_ProvidesWebSessionFactory create(HybridPushModule module,
      a_2<Context> contextProvider) {
    return new HybridPushModule_ProvidesWebSessionFactory(module, contextProvider);
  }

  public static WebSession provideWebSession(HybridPushModule instance, Context context) {
    return b_2.c(instance.providesWebSession(context));
  }

  @Override
  public WebSession get() {
    return provideWebSession(module, contextProvider.get());
  }
}
