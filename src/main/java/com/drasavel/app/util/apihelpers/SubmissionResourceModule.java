package com.drasavel.app.util.apihelpers;

import dagger.Module;

/** The dropbox (submissions) resources of graded items. */
@Module
public class SubmissionResourceModule {
}
