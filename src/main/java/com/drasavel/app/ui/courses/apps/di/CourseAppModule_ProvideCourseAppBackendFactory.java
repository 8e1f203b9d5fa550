/*
 * Dagger factory that builds the CourseAppBackend by handing a Retrofit instance to
 * CourseAppModule.
 */
package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.api.CourseAppBackend;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class CourseAppModule_ProvideCourseAppBackendFactory implements Factory<CourseAppBackend> {
    private Provider<Retrofit> dependencyProvider;

    private CourseAppModule module;

    /**
     * Pulls a Retrofit from its provider on every call, passes it to the module and throws
     * NullPointerException if the module returns null.
     */
    @Override
    public CourseAppBackend get() {
            CourseAppBackend provideCourseAppBackend = module.provideCourseAppBackend(dependencyProvider.get());
            return Preconditions.checkNotNullFromProvides(provideCourseAppBackend);
        }

        /**
         * Same null check for callers that already hold the module and a Retrofit.
         */
        public static CourseAppBackend provideCourseAppBackend(CourseAppModule instance, Retrofit dependency) {
        return Preconditions.checkNotNullFromProvides(instance.provideCourseAppBackend(dependency));
    }
    }
