/*
 * Supplies a CourseRouter on each get() call by asking the held RouterModule. The static create
 * and provideCourseRouter let callers build the factory or get a router directly from a module.
 */
package com.drasavel.app.deeplink;

import com.drasavel.app.deeplink.handler.CourseRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouterModule_ProvideCourseRouterFactory implements Factory<CourseRouter> {
  private RouterModule module;

  public RouterModule_ProvideCourseRouterFactory(RouterModule module) {
    this.module = module;
  }

  public static RouterModule_ProvideCourseRouterFactory create(RouterModule module) {
    return new RouterModule_ProvideCourseRouterFactory(module);
  }

  public static CourseRouter provideCourseRouter(RouterModule instance) {
    // If getCourseRouter returns null, this throws NullPointerException with this message instead
    // of passing null on.
    return Preconditions.checkNotNull(instance.getCourseRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CourseRouter get() {
    return provideCourseRouter(module);
  }
}
