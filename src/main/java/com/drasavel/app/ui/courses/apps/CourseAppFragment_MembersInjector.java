/*
 * Writes an injected CourseAppViewModelFactory directly into the fragment's viewModelFactory
 * field, the way the course-app graph reaches the fragment.
 */
package com.drasavel.app.ui.courses.apps;

import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory;

public final class CourseAppFragment_MembersInjector {
    public static void injectViewModelFactory(CourseAppFragment instance, CourseAppViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
