package com.drasavel.app.account;

import android.content.Context;

import com.drasavel.app.imageloader.ImageLoader;

/** Provides the account classes: the token's storage and the logout cleanup. */
public class LoginModule {

    public AuthStorageWriter provideAuthStorageWriter() {
        return new AuthStorageWriter();
    }

    public CleanupTask provideCleanupTask(Context context, ImageLoader imageLoader) {
        return new CleanupTask(context, imageLoader);
    }
}
