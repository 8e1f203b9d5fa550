package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.api.CourseAppBackend;
import com.drasavel.appv2.ui.courseapp.api.CourseAppFetcherImplementor;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class CourseAppModule_ProvideCourseAppFetcherImplementerFactory implements c_2<CourseAppFetcherImplementor> {
    private a_2<CourseAppBackend> backendProvider;

    private CourseAppModule module;

    @Override
    public CourseAppFetcherImplementor get() {
            CourseAppFetcherImplementor provideCourseAppFetcherImplementer = module.provideCourseAppFetcher(backendProvider.get());
            return b_2.c(provideCourseAppFetcherImplementer);
        }

        public static CourseAppFetcherImplementor provideCourseAppFetcherImplementer(CourseAppModule instance,
             CourseAppBackend backend) {
        return b_2.c(instance.provideCourseAppFetcher(backend));
    }
    }
