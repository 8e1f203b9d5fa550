package com.drasavel.app.ui.elementary;

/**
 * The module of the course-app launch trampoline (ElementaryCourseActivity): it provides nothing of its own, the
 * activity's graph gives it the course-app view model factory.
 */
public final class ElementaryCourseModule {
}
