package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppStateConvertor;

import eb.b_2;
import eb.c_2;

public final class CourseAppModule_ProvideCourseAppViewStateConverterFactory implements c_2<CourseAppStateConvertor> {
  private CourseAppModule module;

  @Override
  public CourseAppStateConvertor get() {
    CourseAppStateConvertor provideCourseAppStateConvertor = module.provideCourseAppViewStateConverter();
    return b_2.c(provideCourseAppStateConvertor);
  }

  public static CourseAppStateConvertor provideCourseAppViewStateConverter(CourseAppModule instance) {
    return b_2.c(instance.provideCourseAppViewStateConverter());
  }
}
