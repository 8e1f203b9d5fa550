package com.drasavel.app.pushnotification;

import android.content.Context;
import android.os.Build;

import com.drasavel.app.DeviceParamsObject;
import com.drasavel.app.PushNotification;
import com.drasavel.app.logging.Log;
import com.drasavel.app.util.RemoteExecutor;
import com.google.android.gcm.GCMRegistrar;

/**
 * Tells the school server about this device's push registration id ({@code alert/device/{token}}), for the
 * signed-in user, or takes it off.
 */
public class PushNotificationRegistrar {

    private static final String TAG = PushNotificationRegistrar.class.getName();

    private final Context context;

    public PushNotificationRegistrar(Context context) {
        // The application context is kept, so a passed-in activity is not held.
        this.context = context.getApplicationContext();
    }

    /** Stores the device (model, OS version, app version) at the server. Network: call it off the main thread. */
    public void registerDevice() {
        String token = GCMRegistrar.getRegistrationId(context);
        // An empty id means the device has no push registration yet, so there is nothing to send.
        if (token.isEmpty()) {
            return;
        }
        try {
            String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            new PushNotification(RemoteExecutor.getInstance().getApiClient())
                    .postDeviceParams(token, new DeviceParamsObject(Build.MODEL, Build.VERSION.RELEASE, appVersion));
        } catch (Exception e) {
            Log.e(TAG, "Device registration failed", e);
        }
    }

    /** Removes the device from the server, signed with the current user's token (taken now, sent in the background). */
    public void unregisterDevice() {
        String token = GCMRegistrar.getRegistrationId(context);
        if (token.isEmpty()) {
            return;
        }
        try {
            PushNotification pushNotification = new PushNotification(RemoteExecutor.getInstance().getApiClient());
            // Nothing waits for this thread; a failure is only logged.
            new Thread(() -> {
                try {
                    pushNotification.deleteDeviceParams(token);
                } catch (Exception e) {
                    Log.e(TAG, "Device unregistration failed", e);
                }
            }).start();
        } catch (Exception e) {
            Log.e(TAG, "Device unregistration failed", e);
        }
    }
}
