package com.drasavel.app.api;

import dagger.Module;

/** The Retrofit services of the newer API. */
@Module
public class ApiModule {
}
