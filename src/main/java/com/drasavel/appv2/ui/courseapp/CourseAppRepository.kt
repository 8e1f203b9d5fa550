package com.drasavel.appv2.ui.courseapp

import com.drasavel.appv2.base.coroutines.flow.onMap
import com.drasavel.appv2.base.coroutines.flow.onStart
import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppStateConvertor
import com.drasavel.appv2.ui.courseapp.viewstate.CourseAppViewState
import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppStateConvertor
import com.drasavel.appv2.ui.courseapp.viewstate.LaunchAppViewState

import kotlinx.coroutines.flow.Flow

class CourseAppRepository(
    private val fetcher: CourseAppFetcher,
    private val courseAppStateConvertor: CourseAppStateConvertor,
    private val launchAppStateConvertor: LaunchAppStateConvertor
) {

    /**
     * Each call builds a new flow in which Loading comes before the state the convertor builds
     * from the fetch result.
     */
    fun getCourseAppList(sectionId: Long): Flow<CourseAppViewState> {
        return fetcher.getCourseAppList(sectionId) // Fetch the course apps of the section
            .onMap(courseAppStateConvertor) // Convert to view state
            .onStart(CourseAppViewState.Loading) // Initial state
    }

    /**
     * launchAppUrl goes to the fetcher unchanged, with no empty check here.
     */
    fun launchCourseApp(launchAppUrl: String): Flow<LaunchAppViewState> {
        return fetcher.launchCourseApp(launchAppUrl) // Call the launch API
            .onMap(launchAppStateConvertor) // Convert to launch view state
            .onStart(LaunchAppViewState.Loading) // Initial state for launch
    }
}
