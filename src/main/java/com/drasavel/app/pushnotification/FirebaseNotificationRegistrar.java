package com.drasavel.app.pushnotification;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

/**
 * Push registration at login and logout (LoginManager). Logging in asks the push service for this device's id:
 * GCMIntentService.onRegistered then stores it at the server (PushNotificationRegistrar). Logging out takes the
 * device off the server and off the push service.
 */
public class FirebaseNotificationRegistrar {

    /** The sender GCMIntentService names (a placeholder: the real one can't be had). */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public void registerDevice(Context context) {
        GCMRegistrar.register(context, SENDER_ID);
    }

    public void unregisterDevice(Context context) {
        // Must come first: it reads the registration id still stored for this device.
        new PushNotificationRegistrar(context).unregisterDevice();
        GCMRegistrar.unregister(context);
    }
}
