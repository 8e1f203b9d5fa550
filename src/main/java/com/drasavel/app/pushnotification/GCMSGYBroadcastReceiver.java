/*
 * Points the GCM broadcast receiver at GCMIntentService, so incoming GCM intents are handled
 * there.
 */
package com.drasavel.app.pushnotification;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMSGYBroadcastReceiver extends GCMBroadcastReceiver{
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return GCMIntentService.class.getName();
    }
}
