package com.drasavel.app.ui.fileIO;

import dagger.Module;

/** File downloads: what FileIOFragment downloads with. */
@Module
public class FileModule {
}
