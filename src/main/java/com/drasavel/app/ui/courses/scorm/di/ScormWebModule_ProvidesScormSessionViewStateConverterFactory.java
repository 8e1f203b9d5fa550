/*
 * Builds a ScormSessionViewStateConverter from a CreateSessionViewStateConverter. get() resolves
 * the inner converter from converterProvider, then the static helper hands it to the module and
 * throws NullPointerException if the module returns null.
 */
package com.drasavel.app.ui.courses.scorm.di;

import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewStateConverter;
import com.drasavel.appv2.ui.courses.scorm.viewstate.ScormSessionViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormWebModule_ProvidesScormSessionViewStateConverterFactory implements Factory<ScormSessionViewStateConverter> {
    private ScormWebModule module;

    private Provider<CreateSessionViewStateConverter> converterProvider;

    /**
     * Takes the module explicitly, so it works without a factory instance.
     */
    public static ScormSessionViewStateConverter proxyProvidesScormSessionViewStateConverter(ScormWebModule instance, CreateSessionViewStateConverter converter) {
        return Preconditions.checkNotNullFromProvides(instance.provideScormSessionViewStateConverter(converter));
    }

    @Override public ScormSessionViewStateConverter get() {
        return proxyProvidesScormSessionViewStateConverter(module, converterProvider.get());
    }
}
