package com.drasavel.app.logging;

import dagger.Module;

/** What the app tells its usage analytics about itself. */
@Module
public class AnalyticsModule {
}
