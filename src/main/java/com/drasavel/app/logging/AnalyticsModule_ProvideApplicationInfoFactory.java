/*
 * Calls the module's application info method and returns its result, throwing a
 * NullPointerException when it is null.
 */
package com.drasavel.app.logging;

import com.drasavel.restapi.services.usage.ApplicationInfo;

import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideApplicationInfoFactory {
    public static ApplicationInfo provideApplicationInfo(AnalyticsModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideApplicationInfo());
    }
}
