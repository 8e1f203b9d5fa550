/*
 * Dagger factory for the LaunchAppStateConvertor, which the module builds with no inputs, so only
 * the module is held.
 */
package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppStateConvertor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CourseAppModule_ProvideLaunchAppViewStateConverterFactory implements Factory<LaunchAppStateConvertor> {
  private CourseAppModule module;

  /**
   * Asks the module on every call and throws NullPointerException if it returns null.
   */
  @Override
  public LaunchAppStateConvertor get() {
    LaunchAppStateConvertor provideLaunchAppStateConvertor = module.provideLaunchAppViewStateConverter();
    return Preconditions.checkNotNullFromProvides(provideLaunchAppStateConvertor);
  }

  /**
   * Static form taking the module directly.
   */
  public static LaunchAppStateConvertor provideLaunchAppViewStateConverter(
      CourseAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLaunchAppViewStateConverter());
  }
}
