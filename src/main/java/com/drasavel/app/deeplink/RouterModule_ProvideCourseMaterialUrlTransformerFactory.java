/*
 * Dagger factory for RouterModule's CourseMaterialUrlTransformer binding. It needs no
 * dependencies, so get() only calls the module method through the static helper. Other generated
 * code can also call that helper directly with a module instance.
 */
package com.drasavel.app.deeplink;

import com.drasavel.app.deeplink.handler.CourseMaterialUrlTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouterModule_ProvideCourseMaterialUrlTransformerFactory implements Factory<CourseMaterialUrlTransformer> {
  private final RouterModule module;

  public RouterModule_ProvideCourseMaterialUrlTransformerFactory(RouterModule module) {
    this.module = module;
  }

  @Override
  public CourseMaterialUrlTransformer get() {
    return provideCourseMaterialUrlTransformer(module);
  }

  public static RouterModule_ProvideCourseMaterialUrlTransformerFactory create(RouterModule module) {
    return new RouterModule_ProvideCourseMaterialUrlTransformerFactory(module);
  }

  public static CourseMaterialUrlTransformer provideCourseMaterialUrlTransformer(RouterModule instance) {
    // A null result from the module method stops here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCourseMaterialUrlTransformer());
  }
}
