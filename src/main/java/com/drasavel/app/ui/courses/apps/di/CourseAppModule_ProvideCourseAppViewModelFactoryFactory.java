/*
 * Dagger factory for the CourseAppViewModelFactory, built by the module from a
 * CourseAppRepository; it yields the type that CourseAppFragment_MembersInjector writes into the
 * fragment.
 */
package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.CourseAppRepository;
import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseAppModule_ProvideCourseAppViewModelFactoryFactory implements Factory<CourseAppViewModelFactory> {
    private Provider<CourseAppRepository> repositoryProvider;

    private CourseAppModule module;

    /**
     * Fetches the repository from its provider on each call and rejects a null module result with
     * NullPointerException.
     */
    @Override
    public CourseAppViewModelFactory get() {
            CourseAppViewModelFactory provideCourseAppViewModelFactory = module.provideCourseAppViewModelFactory(repositoryProvider.get());
            return Preconditions.checkNotNullFromProvides(provideCourseAppViewModelFactory);
        }

        /**
         * Direct form for callers that already hold a repository.
         */
        public static CourseAppViewModelFactory provideCourseAppViewModelFactory(CourseAppModule instance,
             CourseAppRepository repository) {
        return Preconditions.checkNotNullFromProvides(instance.provideCourseAppViewModelFactory(repository));
    }
    }
