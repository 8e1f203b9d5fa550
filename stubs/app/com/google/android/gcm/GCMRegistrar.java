// Stand-in for the GCM client library's com.google.android.gcm.GCMRegistrar (gcm.jar, not served by any registry).
// The push service itself is stood in on this device: registering yields a device id at once and delivers it to
// the app's receiver as the REGISTRATION intent Google's service would send.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/** Registers the app with the push service and keeps the registration id it got, as the GCM client does. */
public final class GCMRegistrar {

    static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** Asks the push service for a registration id (the one the device holds, if any); onRegistered gets it. */
    public static void register(Context context, String... senderIds) {
        // Unlike the library, which asks Google's service, this stub broadcasts the reply itself:
        // the stored id, or a new random one.
        String regId = getRegistrationId(context);
        Intent intent = new Intent(GCMBaseIntentService.INTENT_FROM_GCM_REGISTRATION_CALLBACK)
                .setPackage(context.getPackageName())
                .addCategory(context.getPackageName())
                .putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID,
                        regId.isEmpty() ? "APA91-" + UUID.randomUUID() : regId);
        context.sendBroadcast(intent);
    }

    /** Asks the push service to drop this device; the service's onUnregistered follows. */
    public static void unregister(Context context) {
        Intent intent = new Intent(GCMBaseIntentService.INTENT_FROM_GCM_REGISTRATION_CALLBACK)
                .setPackage(context.getPackageName())
                .addCategory(context.getPackageName())
                .putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** The registration id this device holds, or "" when it is not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(PROPERTY_REG_ID, regId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
