/*
 * Dagger factory for the CourseAppFetcherImplementor, which the module builds from a
 * CourseAppBackend, the type the backend factory produces.
 */
package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.api.CourseAppBackend;
import com.drasavel.appv2.ui.courseapp.api.CourseAppFetcherImplementor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseAppModule_ProvideCourseAppFetcherImplementerFactory implements Factory<CourseAppFetcherImplementor> {
    private Provider<CourseAppBackend> backendProvider;

    private CourseAppModule module;

    /**
     * Resolves the backend from its provider on each call, so how often one is built depends on
     * that provider; a null result from the module throws NullPointerException.
     */
    @Override
    public CourseAppFetcherImplementor get() {
            CourseAppFetcherImplementor provideCourseAppFetcherImplementer = module.provideCourseAppFetcher(backendProvider.get());
            return Preconditions.checkNotNullFromProvides(provideCourseAppFetcherImplementer);
        }

        /**
         * Direct form for callers that already hold the module and a backend.
         */
        public static CourseAppFetcherImplementor provideCourseAppFetcherImplementer(CourseAppModule instance,
             CourseAppBackend backend) {
        return Preconditions.checkNotNullFromProvides(instance.provideCourseAppFetcher(backend));
    }
    }
