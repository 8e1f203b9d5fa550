/*
 * Wraps the backend's asynchronous calls in cold flows that each emit one response, so callers
 * collect a result instead of awaiting the backend themselves.
 */
package com.drasavel.appv2.ui.courseapp.api

import com.drasavel.appv2.ui.courseapp.CourseAppFetcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CourseAppFetcherImplementor(
    private val backend: CourseAppBackend
) : CourseAppFetcher {
    override fun launchCourseApp(launchUrl: String): Flow<LaunchCourseAppResponse> {
        // Nothing is requested until the flow is collected, and each collection repeats the
        // backend call.
        return flow {
            emit(backend.launchCourseAppAsync(launchUrl).await())
        }
    }

    override fun getCourseAppList(sectionId: Long): Flow<CourseAppResponse> {
        return flow {
            emit(backend.getCourseAppListAsync(sectionId).await())
        }
    }
}
