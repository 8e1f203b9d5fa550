/*
 * Obtains the LayoutContainer from HybridPushModule and rejects a null result. get() delegates to
 * the static provideLayoutContainer, which callers can also use without a factory instance.
 */
package com.drasavel.app.hybrid.hybridpush;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import kotlinx.android.extensions.LayoutContainer;

public final class HybridPushModule_ProvideLayoutContainerFactory implements Factory {
  private final HybridPushModule module;

  public HybridPushModule_ProvideLayoutContainerFactory(HybridPushModule module) {
    this.module = module;
  }

  public static HybridPushModule_ProvideLayoutContainerFactory create(HybridPushModule module) {
    return new HybridPushModule_ProvideLayoutContainerFactory(module);
  }

  public static LayoutContainer provideLayoutContainer(HybridPushModule instance) {
    // Throws NullPointerException if the module method returns null, so null never flows into
    // objects built from this container.
    return Preconditions.checkNotNullFromProvides(instance.provideLayoutContainer());
  }

  @Override
  public LayoutContainer get() {
    return provideLayoutContainer(module);
  }
}
