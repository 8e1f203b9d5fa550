/*
 * Supplies a CreateSessionViewStateConverter straight from the module, with no inputs; get() and
 * the static helper both end in one module call whose null result becomes a NullPointerException.
 */
package com.drasavel.app.ui.courses.createsession.di;

import com.drasavel.appv2.services.createsession.viewstate.CreateSessionViewStateConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateSessionModule_ProvidesCreateSessionViewStateConverterFactory implements Factory<CreateSessionViewStateConverter> {
    private CreateSessionModule module;

    /**
     * Takes the module as an argument, so no factory instance is needed.
     */
    public static CreateSessionViewStateConverter proxyProvidesCreateSessionViewStateConverter(CreateSessionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCreateSessionViewStateConverter());
    }

    @Override public CreateSessionViewStateConverter get() {
        return proxyProvidesCreateSessionViewStateConverter(module);
    }
}
