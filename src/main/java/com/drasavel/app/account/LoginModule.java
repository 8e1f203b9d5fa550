/*
 * A plain factory holding no state: each provide method builds a new object on every call.
 * provideLoginManager only passes the parts it is given to LoginManager's four-argument
 * constructor, so callers choose whether the parts are shared.
 */
package com.drasavel.app.account;

import android.content.Context;

import com.drasavel.app.imageloader.ImageLoader;
import com.drasavel.app.pushnotification.FirebaseNotificationRegistrar;

/** Provides the account classes: the token's storage, the logout cleanup, push registration and the login manager. */
public class LoginModule {

    public AuthStorageWriter provideAuthStorageWriter() {
        return new AuthStorageWriter();
    }

    public CleanupTask provideCleanupTask(Context context, ImageLoader imageLoader) {
        return new CleanupTask(context, imageLoader);
    }

    public FirebaseNotificationRegistrar provideFirebaseNotificationRegistrar() {
        return new FirebaseNotificationRegistrar();
    }

    public LoginManager provideLoginManager(Context context, CleanupTask cleanupTask,
                                            AuthStorageWriter authStorageWriter, FirebaseNotificationRegistrar registrar) {
        return new LoginManager(context, cleanupTask, authStorageWriter, registrar);
    }
}
