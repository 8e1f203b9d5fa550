/*
 * Declares a Dagger module that builds the object graph for the annotation feature. A Retrofit
 * instance supplied elsewhere in the graph yields the AnnotationBackend. The backend is wrapped
 * with a new ApiRequestHelper into an AnnotationApiFetcher. The fetcher and five view-state
 * converters are passed into AnnotationRepository, which in turn backs AnnotationViewModel. None
 * of the providers carries a scope annotation, so each injection builds new instances.
 */
package com.drasavel.app.ui.submissions.di

import com.drasavel.appv2.base.util.ApiRequestHelper
import com.drasavel.appv2.ui.annotations.AnnotationRepository
import com.drasavel.appv2.ui.annotations.AnnotationViewModel
import com.drasavel.appv2.ui.annotations.api.AnnotationApiFetcher
import com.drasavel.appv2.ui.annotations.api.AnnotationBackend
import com.drasavel.appv2.ui.annotations.viewstate.AnnotationViewStateConverter
import com.drasavel.appv2.ui.annotations.viewstate.AnnotationsActionViewStateConverter
import com.drasavel.appv2.ui.annotations.viewstate.StartAssignmentViewStateConverter
import com.drasavel.appv2.ui.annotations.viewstate.update.GetAnnotationViewStateConverter
import com.drasavel.appv2.ui.annotations.viewstate.update.UpdateAnnotationViewStateConverter

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
class AnnotationsModules {

    @Provides
    fun provideAnnotationApiFetcher(backend: AnnotationBackend): AnnotationApiFetcher {
        // ApiRequestHelper is constructed here directly instead of being injected, so every
        // fetcher gets its own helper.
        return AnnotationApiFetcher(
            backend,
            ApiRequestHelper()
        )
    }

    @Provides
    fun provideAnnotationBackend(retrofit: Retrofit): AnnotationBackend {
        // Retrofit returns a generated proxy that implements the endpoints declared on the
        // AnnotationBackend interface.
        return retrofit.create(AnnotationBackend::class.java)
    }

    @Provides
    fun provideAnnotationRepository(
        fetcher: AnnotationApiFetcher,
        annotationViewStateConverter: AnnotationViewStateConverter,
        annotationsActionConverter: AnnotationsActionViewStateConverter,
        startAssignmentViewStateConverter: StartAssignmentViewStateConverter,
        updateAnnotationViewStateConverter: UpdateAnnotationViewStateConverter,
        getAnnotationViewStateConverter: GetAnnotationViewStateConverter
    ): AnnotationRepository {
        // Arguments are passed by position, so this order has to match AnnotationRepository's
        // constructor parameters.
        return AnnotationRepository(
            fetcher,
            annotationViewStateConverter,
            annotationsActionConverter,
            startAssignmentViewStateConverter,
            updateAnnotationViewStateConverter,
            getAnnotationViewStateConverter
        )
    }

    @Provides
    fun provideAnnotationViewModel(repository: AnnotationRepository): AnnotationViewModel {
        return AnnotationViewModel(repository)
    }


    /**
     * The converters take no dependencies, and each request for one creates a new instance.
     */
    @Provides
    fun provideAnnotationViewStateConverter(): AnnotationViewStateConverter {
        return AnnotationViewStateConverter()
    }

    @Provides
    fun provideAnnotationsActionViewStateConverter(): AnnotationsActionViewStateConverter {
        return AnnotationsActionViewStateConverter()
    }

    @Provides
    fun provideGetAnnotationViewStateConverter(): GetAnnotationViewStateConverter {
        return GetAnnotationViewStateConverter()
    }

    @Provides
    fun provideStartAssignmentViewStateConverter(): StartAssignmentViewStateConverter {
        return StartAssignmentViewStateConverter()
    }

    @Provides
    fun provideUpdateAnnotationViewStateConverter(): UpdateAnnotationViewStateConverter {
        return UpdateAnnotationViewStateConverter()
    }
}
