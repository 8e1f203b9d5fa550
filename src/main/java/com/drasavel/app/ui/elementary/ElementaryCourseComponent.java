package com.drasavel.app.ui.elementary;

/** The graph of the elementary course's hybrid page (ElementaryCourseFragment). */
@ElementaryCourseScope
public interface ElementaryCourseComponent {
    void inject(ElementaryCourseFragment fragment);
}
