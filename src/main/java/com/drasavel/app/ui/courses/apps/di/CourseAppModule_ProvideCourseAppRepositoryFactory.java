/*
 * Dagger factory that assembles the CourseAppRepository from a fetcher and two view-state
 * converters, each taken from its own provider. It joins the fetcher chain with the types produced
 * by the two converter factories.
 */
package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.CourseAppRepository;
import com.drasavel.appv2.ui.courseapp.api.CourseAppFetcherImplementor;
import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppStateConvertor;
import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppStateConvertor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseAppModule_ProvideCourseAppRepositoryFactory implements Factory<CourseAppRepository> {
  private Provider<CourseAppFetcherImplementor> fetcherImplementerProvider;

  private Provider<CourseAppStateConvertor> viewStateConverterProvider;

  private Provider<LaunchAppStateConvertor> launchAppConverterProvider;

  private CourseAppModule module;

  /**
   * Resolves the fetcher, the course-app converter and the launch-app converter in that order,
   * matching the module method's parameters; a null repository from the module throws
   * NullPointerException.
   */
  @Override
  public CourseAppRepository get() {
    CourseAppRepository provideCourseAppRepository = module.provideCourseAppRepository(fetcherImplementerProvider.get(), viewStateConverterProvider.get(), launchAppConverterProvider.get());
    return Preconditions.checkNotNullFromProvides(provideCourseAppRepository);
  }

  /**
   * Direct form that skips the providers for callers already holding all three inputs.
   */
  public static CourseAppRepository provideCourseAppRepository(CourseAppModule instance,
      CourseAppFetcherImplementor fetcherImplementer, CourseAppStateConvertor viewStateConverter,
      LaunchAppStateConvertor launchAppConverter) {
    return Preconditions.checkNotNullFromProvides(instance.provideCourseAppRepository(fetcherImplementer, viewStateConverter, launchAppConverter));
  }
}
