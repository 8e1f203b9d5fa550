/*
 * Builds the course app screen's objects in a chain. Retrofit yields the CourseAppBackend, and the
 * fetcher wraps it. The repository combines that fetcher with the two state converters, and the
 * view model factory receives the repository. Each provider makes a new instance on every call, so
 * any sharing is up to the caller. The converters need no inputs, while the backend needs a
 * configured Retrofit.
 */
package com.drasavel.app.ui.courses.apps.di

import com.drasavel.appv2.ui.courseapp.CourseAppRepository
import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory
import com.drasavel.appv2.ui.courseapp.api.CourseAppBackend
import com.drasavel.appv2.ui.courseapp.api.CourseAppFetcherImplementor
import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppStateConvertor
import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppStateConvertor

import retrofit2.Retrofit

class CourseAppModule() {

    fun provideCourseAppBackend(retrofit: Retrofit): CourseAppBackend {
        // Retrofit builds the implementation at runtime from the interface's annotations.
        return retrofit.create(CourseAppBackend::class.java)
    }

    fun provideCourseAppFetcher(
        backend: CourseAppBackend
    ): CourseAppFetcherImplementor {
        return CourseAppFetcherImplementor(backend)
    }

    fun provideCourseAppRepository(
        fetcher: CourseAppFetcherImplementor,
        courseAppStateConvertor: CourseAppStateConvertor,
        launchAppStateConvertor: LaunchAppStateConvertor
    ): CourseAppRepository {
        return CourseAppRepository(fetcher, courseAppStateConvertor, launchAppStateConvertor)
    }

    fun provideCourseAppViewModelFactory(
        repository: CourseAppRepository
    ): CourseAppViewModelFactory {
        return CourseAppViewModelFactory(repository)
    }

    fun provideCourseAppViewStateConverter(): CourseAppStateConvertor {
        return CourseAppStateConvertor()
    }

    fun provideLaunchAppViewStateConverter(): LaunchAppStateConvertor {
        return LaunchAppStateConvertor()
    }
}
