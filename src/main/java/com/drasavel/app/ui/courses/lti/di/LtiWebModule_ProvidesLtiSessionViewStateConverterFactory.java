/*
 * Builds an LtiSessionViewStateConverter from a CreateSessionViewStateConverter. get() first
 * resolves the inner converter from converterProvider, then the static helper passes it to the
 * module and rejects a null result with NullPointerException.
 */
package com.drasavel.app.ui.courses.lti.di;

import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewStateConverter;
import com.drasavel.appv2.ui.courses.lti.viewstate.LtiSessionViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LtiWebModule_ProvidesLtiSessionViewStateConverterFactory implements Factory<LtiSessionViewStateConverter> {
    private LtiWebModule module;

    private Provider<CreateSessionViewStateConverter> converterProvider;

    public static LtiSessionViewStateConverter proxyProvidesLtiSessionViewStateConverter(LtiWebModule instance, CreateSessionViewStateConverter converter) {
        return Preconditions.checkNotNullFromProvides(instance.provideLtiSessionViewStateConverter(converter));
    }

    /**
     * A provider failure is thrown before the module is reached.
     */
    @Override public LtiSessionViewStateConverter get() {
        return proxyProvidesLtiSessionViewStateConverter(module, converterProvider.get());
    }
}
