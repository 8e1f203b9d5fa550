/*
 * Sets ElementaryCourseActivity's viewModelFactory field directly from the graph, so that field
 * must stay visible from this package.
 */
package com.drasavel.app.ui.elementary;

import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory;

public final class ElementaryCourseActivity_MembersInjector {
    public static void injectViewModelFactory(ElementaryCourseActivity instance,
            CourseAppViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
