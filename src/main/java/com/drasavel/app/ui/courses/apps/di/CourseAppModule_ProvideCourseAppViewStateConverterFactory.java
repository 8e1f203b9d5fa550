/*
 * Dagger factory for the CourseAppStateConvertor; the module builds it with no inputs, so the
 * factory holds no providers.
 */
package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppStateConvertor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CourseAppModule_ProvideCourseAppViewStateConverterFactory implements Factory<CourseAppStateConvertor> {
  private CourseAppModule module;

  /**
   * Asks the module on every call and throws NullPointerException on a null result.
   */
  @Override
  public CourseAppStateConvertor get() {
    CourseAppStateConvertor provideCourseAppStateConvertor = module.provideCourseAppViewStateConverter();
    return Preconditions.checkNotNullFromProvides(provideCourseAppStateConvertor);
  }

  /**
   * Static form taking the module directly.
   */
  public static CourseAppStateConvertor provideCourseAppViewStateConverter(CourseAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCourseAppViewStateConverter());
  }
}
