/*
 * Lists a section's course applications by section id, and fetches launch data for one app from
 * its launch URL.
 */
package com.drasavel.appv2.ui.courseapp;

import com.drasavel.appv2.ui.courseapp.api.CourseAppResponse;
import com.drasavel.appv2.ui.courseapp.api.LaunchCourseAppResponse;

import kotlinx.coroutines.flow.Flow;

public interface CourseAppFetcher {
    Flow<CourseAppResponse> getCourseAppList(long sectionId);
    Flow<LaunchCourseAppResponse> launchCourseApp(String launchUrl);
}
