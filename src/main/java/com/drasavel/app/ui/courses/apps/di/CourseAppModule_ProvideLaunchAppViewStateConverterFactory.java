package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppStateConvertor;

import eb.b_2;
import eb.c_2;

public final class CourseAppModule_ProvideLaunchAppViewStateConverterFactory implements c_2<LaunchAppStateConvertor> {
  private CourseAppModule module;

  @Override
  public LaunchAppStateConvertor get() {
    LaunchAppStateConvertor provideLaunchAppStateConvertor = module.provideLaunchAppViewStateConverter();
    return b_2.c(provideLaunchAppStateConvertor);
  }

  public static LaunchAppStateConvertor provideLaunchAppViewStateConverter(
      CourseAppModule instance) {
    return b_2.c(instance.provideLaunchAppViewStateConverter());
  }
}
