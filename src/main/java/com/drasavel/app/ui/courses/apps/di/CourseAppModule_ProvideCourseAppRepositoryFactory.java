package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.CourseAppRepository;
import com.drasavel.appv2.ui.courseapp.api.CourseAppFetcherImplementor;
import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppStateConvertor;
import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppStateConvertor;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class CourseAppModule_ProvideCourseAppRepositoryFactory implements c_2<CourseAppRepository> {
  private a_2<CourseAppFetcherImplementor> fetcherImplementerProvider;

  private a_2<CourseAppStateConvertor> viewStateConverterProvider;

  private a_2<LaunchAppStateConvertor> launchAppConverterProvider;

  private CourseAppModule module;

  @Override
  public CourseAppRepository get() {
    CourseAppRepository provideCourseAppRepository = module.provideCourseAppRepository(fetcherImplementerProvider.get(), viewStateConverterProvider.get(), launchAppConverterProvider.get());
    return b_2.c(provideCourseAppRepository);
  }

  public static CourseAppRepository provideCourseAppRepository(CourseAppModule instance,
      CourseAppFetcherImplementor fetcherImplementer, CourseAppStateConvertor viewStateConverter,
      LaunchAppStateConvertor launchAppConverter) {
    return b_2.c(instance.provideCourseAppRepository(fetcherImplementer, viewStateConverter, launchAppConverter));
  }
}
