// Stand-in for the GCM client library's com.google.android.gcm.GCMBroadcastReceiver (gcm.jar, not served).
// It hands each intent of the push service (REGISTRATION, RECEIVE) to the app's GCM intent service.
package com.google.android.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the push service's broadcasts and starts the intent service that handles them. */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, getGCMIntentServiceClassName(context));
        // Unlike the library, this starts the service without holding a wake lock.
        context.startService(intent);
        setResult(Activity.RESULT_OK, null, null);
    }

    /** The service that handles the intents: by default the app package's GCMIntentService. */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
