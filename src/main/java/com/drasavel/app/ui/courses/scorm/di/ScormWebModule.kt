/*
 * Wires the SCORM web screen the same way. Retrofit creates the ScormWebBackend, and
 * ScormWebApiFetcher combines it with the session creation fetcher. ScormSessionViewStateConverter
 * wraps the session creation converter. The repository joins that fetcher and converter, and the
 * view model receives the repository. The session creation pieces must be built first. Every
 * provider returns a new instance, so sharing across screens depends on the caller.
 */
package com.drasavel.app.ui.courses.scorm.di

import com.drasavel.appv2.services.createsession.api.CreateSessionApiFetcher
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewStateConverter
import com.drasavel.appv2.ui.courses.scorm.ScormWebRepository
import com.drasavel.appv2.ui.courses.scorm.ScormWebViewModel
import com.drasavel.appv2.ui.courses.scorm.api.ScormWebApiFetcher
import com.drasavel.appv2.ui.courses.scorm.api.ScormWebBackend
import com.drasavel.appv2.ui.courses.scorm.viewstate.ScormSessionViewStateConverter

import retrofit2.Retrofit

class ScormWebModule {

    fun provideScormSessionViewStateConverter(
        sessionViewStateConverter: CreateSessionViewStateConverter
    ): ScormSessionViewStateConverter {
        return ScormSessionViewStateConverter(sessionViewStateConverter)
    }

    fun provideScormWebApiFetcher(
        backend: ScormWebBackend,
        createSessionApiFetcher: CreateSessionApiFetcher
    ): ScormWebApiFetcher {
        return ScormWebApiFetcher(backend, createSessionApiFetcher)
    }

    fun provideScormWebBackend(retrofit: Retrofit): ScormWebBackend {
        // Retrofit generates this backend from the interface's annotations, so the Retrofit passed
        // in decides its base address and converters.
        return retrofit.create(ScormWebBackend::class.java)
    }

    fun provideScormWebRepository(
        apiFetcher: ScormWebApiFetcher,
        scormSessionViewStateConverter: ScormSessionViewStateConverter
    ): ScormWebRepository {
        return ScormWebRepository(apiFetcher, scormSessionViewStateConverter)
    }

    fun provideScormWebViewModel(
        repository: ScormWebRepository
    ): ScormWebViewModel {
        // Built with its constructor rather than ViewModelProvider, so each call yields a separate
        // instance held by no ViewModelStore.
        return ScormWebViewModel(repository)
    }
}
