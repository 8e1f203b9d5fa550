/*
 * Wires the LTI web screen. Retrofit creates the LtiWebBackend, and LtiWebApiFetcher pairs it with
 * the session creation fetcher. LtiSessionViewStateConverter wraps the session creation converter.
 * The repository takes that fetcher and converter, and the view model takes the repository. The
 * providers therefore have to run in that order, with the session creation pieces built
 * beforehand. Each call returns a new object.
 */
package com.drasavel.app.ui.courses.lti.di

import com.drasavel.appv2.services.createsession.api.CreateSessionApiFetcher
import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewStateConverter
import com.drasavel.appv2.ui.courses.lti.LtiWebRepository
import com.drasavel.appv2.ui.courses.lti.LtiWebViewModel
import com.drasavel.appv2.ui.courses.lti.api.LtiWebApiFetcher
import com.drasavel.appv2.ui.courses.lti.api.LtiWebBackend
import com.drasavel.appv2.ui.courses.lti.viewstate.LtiSessionViewStateConverter

import retrofit2.Retrofit

class LtiWebModule {

    fun provideLtiSessionViewStateConverter(
        sessionViewStateConverter: CreateSessionViewStateConverter
    ): LtiSessionViewStateConverter {
        return LtiSessionViewStateConverter(sessionViewStateConverter)
    }

    fun provideLtiWebApiFetcher(
        backend: LtiWebBackend,
        createSessionApiFetcher: CreateSessionApiFetcher
    ): LtiWebApiFetcher {
        return LtiWebApiFetcher(backend, createSessionApiFetcher)
    }

    fun provideLtiWebBackend(retrofit: Retrofit): LtiWebBackend {
        return retrofit.create(LtiWebBackend::class.java)
    }

    fun provideLtiWebRepository(
        fetcher: LtiWebApiFetcher,
        converter: LtiSessionViewStateConverter
    ): LtiWebRepository {
        return LtiWebRepository(fetcher, converter)
    }

    fun provideLtiWebViewModel(
        repository: LtiWebRepository
    ): LtiWebViewModel {
        // Built with its constructor rather than ViewModelProvider, so each call yields a separate
        // instance held by no ViewModelStore.
        return LtiWebViewModel(repository)
    }
}
