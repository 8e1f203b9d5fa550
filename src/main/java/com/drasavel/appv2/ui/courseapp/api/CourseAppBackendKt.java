/*
 * Private copy of the section applications path template that the list request uses.
 */
package com.drasavel.appv2.ui.courseapp.api;

public final class CourseAppBackendKt {
    private static final String COURSE_APP_LIST = "/v2/sections/{sectionId}/applications";
}
