/*
 * Dagger factory for RouterModule's OpenSubmissionUrlTransformer binding. It has no dependencies,
 * so each get() just asks the module, which constructs a new transformer each time.
 */
package com.drasavel.app.deeplink;

import com.drasavel.app.deeplink.handler.OpenSubmissionUrlTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouterModule_ProvidesOpenSubmissionUrlTransformerFactory implements Factory<OpenSubmissionUrlTransformer> {
  private final RouterModule module;

  public RouterModule_ProvidesOpenSubmissionUrlTransformerFactory(RouterModule module) {
    this.module = module;
  }

  @Override
  public OpenSubmissionUrlTransformer get() {
    return provideOpenSubmissionUrlTransformer(module);
  }

  public static RouterModule_ProvidesOpenSubmissionUrlTransformerFactory create(RouterModule module) {
    return new RouterModule_ProvidesOpenSubmissionUrlTransformerFactory(module);
  }

  public static OpenSubmissionUrlTransformer provideOpenSubmissionUrlTransformer(RouterModule instance) {
    // Throws a NullPointerException if the module method returns null, because the binding is not
    // declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.providesOpenSubmissionUrlTransformer());
  }
}
