package com.drasavel.app.ui.courses.apps.di;

import com.drasavel.appv2.ui.courseapp.CourseAppRepository;
import com.drasavel.appv2.ui.courseapp.CourseAppViewModelFactory;

import eb.b_2;
import eb.c_2;

import vb.a_2;

public final class CourseAppModule_ProvideCourseAppViewModelFactoryFactory implements c_2<CourseAppViewModelFactory> {
    private a_2<CourseAppRepository> repositoryProvider;

    private CourseAppModule module;

    @Override
    public CourseAppViewModelFactory get() {
            CourseAppViewModelFactory provideCourseAppViewModelFactory = module.provideCourseAppViewModelFactory(repositoryProvider.get());
            return b_2.c(provideCourseAppViewModelFactory);
        }

        public static CourseAppViewModelFactory provideCourseAppViewModelFactory(CourseAppModule instance,
             CourseAppRepository repository) {
        return b_2.c(instance.provideCourseAppViewModelFactory(repository));
    }
    }
