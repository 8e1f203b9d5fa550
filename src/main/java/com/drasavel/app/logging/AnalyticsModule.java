package com.drasavel.app.logging;

import com.drasavel.restapi.services.usage.ApplicationInfo;

import dagger.Module;

/** What the app tells its usage analytics about itself. */
@Module
public class AnalyticsModule {

    public ApplicationInfo provideApplicationInfo() {
        // The application info names the platform as "android".
        return new ApplicationInfo("android");
    }
}
