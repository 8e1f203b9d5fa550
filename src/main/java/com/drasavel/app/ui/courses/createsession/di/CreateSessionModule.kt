/*
 * Supplies the session creation pieces. Retrofit creates the CreateSessionBackend, the fetcher
 * wraps that backend, and the view state converter is built with no inputs. The LTI and SCORM
 * modules take this fetcher and this converter as inputs, so these must exist first.
 */
package com.drasavel.app.ui.courses.createsession.di

import com.drasavel.appv2.services.createsession.api.CreateSessionApiFetcher
import com.drasavel.appv2.services.createsession.api.CreateSessionBackend
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewStateConverter

import retrofit2.Retrofit

class CreateSessionModule {

    fun provideCreateSessionApiFetcher(
        backend: CreateSessionBackend
    ): CreateSessionApiFetcher {
        return CreateSessionApiFetcher(backend)
    }

    fun provideCreateSessionBackend(retrofit: Retrofit): CreateSessionBackend {
        return retrofit.create(CreateSessionBackend::class.java)
    }

    fun provideCreateSessionViewStateConverter(): CreateSessionViewStateConverter {
        return CreateSessionViewStateConverter()
    }
}
