package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.api.CourseAppBackend;

import eb.b_2;
import eb.c_2;

import fe.c0_2;

import vb.a_2;

public final class CourseAppModule_ProvideCourseAppBackendFactory implements c_2<CourseAppBackend> {
    private a_2<c0_2> dependencyProvider;

    private CourseAppModule module;

    @Override
    public CourseAppBackend get() {
            CourseAppBackend provideCourseAppBackend = module.provideCourseAppBackend(dependencyProvider.get());
            return b_2.c(provideCourseAppBackend);
        }

        public static CourseAppBackend provideCourseAppBackend(CourseAppModule instance, c0_2 dependency) {
        return b_2.c(instance.provideCourseAppBackend(dependency));
    }
    }
