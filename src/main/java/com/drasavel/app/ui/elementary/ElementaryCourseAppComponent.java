package com.drasavel.app.ui.elementary;

/** The graph of the course-app launch trampoline. */
@ElementaryCourseScope
public interface ElementaryCourseAppComponent {
    void inject(ElementaryCourseActivity activity);
}
