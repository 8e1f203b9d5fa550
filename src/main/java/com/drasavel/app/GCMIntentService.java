/*
 * Handles Google Cloud Messaging callbacks for the app. On registration it sends this device's
 * token and details to the server through PushNotification. On each message it reads the alert
 * fields from the intent extras and, if the user's notification preference is on, posts a system
 * notification whose tap target comes from buildIntentFromPayload. onMessage must run before
 * showNotification because it loads the preferences field that showNotification reads. The
 * remaining callbacks only log, and the recoverable-error one also returns the base class's
 * answer.
 */
package com.drasavel.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.drasavel.app.ui.CommentsActivity;
import com.drasavel.app.ui.courses.AssignmentResolverActivity;
import com.drasavel.app.ui.messages.MsgThreadActivity;
import com.drasavel.app.ui.upcoming.UpcomingActivity;
import com.drasavel.app.util.RemoteExecutor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GCMIntentService extends GCMBaseIntentService {

    /**
     * A new instance is created on each registration and used to post the device details.
     */
    PushNotification pushNotification;
    private SharedPreferences preferences;
    /**
     * Static, so the count carries across service instances in the same process. Each posted
     * notification uses the current value as both its id and its PendingIntent request code, and
     * then increments it, so a new notification does not replace an earlier one.
     */
    private static int notificationCount = 0;


    public GCMIntentService() {

        super("YOUR_GCM_SENDER_ID");

    }


    @Override
    protected void onRegistered(Context context, String regID) {
        Log.d("GCMIntentService", "In onRegistered() Device registered w/ id: " + regID);

        // Any failure while reporting the device is logged and swallowed, so no retry is made from
        // here.
        try {
            pushNotification = new PushNotification(RemoteExecutor.getInstance().getApiClientService());
            // The token is sent with the device model, the OS release and the installed
            // versionName. A failed package lookup lands in the NameNotFoundException catch.
            DeviceParamsObject deviceParamsObject = new DeviceParamsObject(Build.MODEL, Build.VERSION.RELEASE, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            // The server's parsed reply is discarded.
            pushNotification.postDeviceParams(regID, deviceParamsObject);
            return;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("GCMIntentService", "In onRegistered()");
            e.printStackTrace();
            return;
        } catch (IOException e) {
            Log.e("GCMIntentService", "In onRegistered()");
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUnregistered(Context context, String regID) {
        Log.i("GCMIntentService", "In onUnregistered() callback Trying to unregister Device w/ regID : " + regID);

        // This only logs whether the GCM library still marks the device as registered on the
        // server. Nothing is sent to remove the token.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            Log.i("GCMIntentService", "In onUnregistered() callback device still registered on server");
        } else {
            Log.i("GCMIntentService", "In onUnregistered() callback device not registered on server");
        }
    }

    @Override
    protected void onMessage(Context context, Intent intent) {

        String payload = intent.getExtras().toString();

        // Collects the four extras that showNotification reads. Subject and preview become empty
        // strings when missing, while alert and p stay null, and a null p later means nothing is
        // posted.
        Map alertValues = new HashMap();
        alertValues.put("alert", intent.getExtras().getString("alert"));
        alertValues.put("preview", intent.getExtras().getString("preview") == null ? "" : intent.getExtras().getString("preview"));
        alertValues.put("subject", intent.getExtras().getString("subject") == null ? "" : intent.getExtras().getString("subject"));
        alertValues.put("p", intent.getExtras().getString("p"));

        Log.d("GCMIntentService", "In onMessage() Payload: " + payload);
        // Stored in the field because showNotification reads the vibrate, light and ringtone
        // settings from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Notifications count as on when the user has never changed the setting.
        boolean isNotificationOn = preferences.getBoolean(getString(R.string.preference_key_notification_onoff), true);
        if (isNotificationOn) {
            showNotification(context, alertValues);
        }

    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i("GCMIntentService", "In onDeletedMessages() Received deleted messages notification from GCM server : " + total + " messages deleted ");
    }


    @Override
    public void onError(Context context, String errMsg) {
        Log.i("GCMIntentService", "In onError()  Received error: " + errMsg);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i("GCMIntentService", "In onRecoverableError() recoverable error: " + errorId);
        return super.onRecoverableError(context, errorId);
    }


    /**
     * Builds the notification from the alert map, applies the user's vibration, light and sound
     * preferences, and posts it only when the resource path yields an intent still marked to show.
     */
    private void showNotification(Context context, Map<?, ?> notificationMap) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setAutoCancel(true)
                        .setContentText((String)notificationMap.get("alert"))
                        .setContentTitle((String) notificationMap.get("subject"))
                        .setSmallIcon(R.drawable.ic_stat_gcm)
                        .setTicker((String) notificationMap.get("subject"))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText((String) notificationMap.get("alert"))
                                .setBigContentTitle((String) notificationMap.get("subject"))
                                .setSummaryText((String) notificationMap.get("preview")))
                        .setWhen(System.currentTimeMillis());

        boolean vibrate = preferences.getBoolean(getString(R.string.preference_key_notification_vibrate), false);
        if (vibrate) {
            // NotificationCompat reads this as off/on durations: wait 500 ms, then vibrate for 200
            // ms.
            mBuilder.setVibrate(new long[]{500, 200});
        }

        boolean light = preferences.getBoolean(getString(R.string.preference_key_notification_light), false);
        if (light) {
            // The LED shows the given colour, on for 500 ms and off for 300 ms.
            mBuilder.setLights(Color.parseColor("#8cd1ed"), 500, 300);
        }

        // Whatever string is stored is parsed and set as the sound.
        String ringtoneString = preferences.getString(getString(R.string.preference_key_notification_ringtone), "");
        Uri ringtone = Uri.parse(ringtoneString);
        mBuilder.setSound(ringtone);

        // Without a resource path there is no tap target, so nothing is posted.
        if ((String) notificationMap.get("p") != null) {
            Intent defaultView = buildIntentFromPayload(context, (String) notificationMap.get("p"));
            Log.d("GCMIntentService", "Notification get class : " + defaultView.getBooleanExtra("key_show_notification", true));
            // Paths the mapper cannot open set this extra to false and are dropped. All other
            // paths keep the default of true.
            boolean showNotification = defaultView.getBooleanExtra("key_show_notification", true);
            if (showNotification) {
                // The request code must differ for each notification. Android matches
                // PendingIntents by intent equality, which ignores extras, plus the request code.
                // Reusing a code with FLAG_UPDATE_CURRENT would therefore overwrite the extras of
                // an earlier notification that is still showing.
                PendingIntent intent = PendingIntent.getActivity(context, notificationCount,
                        defaultView,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(intent);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The post-increment uses the same value as the request code above, then advances
                // it for the next message.
                notificationManager.notify(notificationCount++, mBuilder.build());
            }
        }
    }


    // Maps the notification's resource path to the screen that shows it;
    // paths without a screen get key_show_notification set to false.
    private static Intent buildIntentFromPayload(final Context context, final String payload) {
        Intent i = new Intent();
        // String.matches must match the whole payload, so each pattern starts with .* to accept
        // any leading host or API prefix.
        String reInfix = ".*";

        // Any event path opens the upcoming screen with no extras.
        if (payload.matches(reInfix + "/events/[0-9]+/.*")) {
            i.setClass(context, UpcomingActivity.class);
        } else if (payload.matches(reInfix + "/sections/[0-9]+/.*")) {

            String realm = payload;
            String realmID, commentOnID;

            // Assignment paths open AssignmentResolverActivity, while updates and discussions open
            // CommentsActivity. Each passes the realm kind and id plus the item kind and id.
            if (payload.matches(reInfix + "/sections/[0-9]+/assignments/[0-9]+/.*")) {

                // Example: v1/sections/12/assignments/34/comments splits on the pattern into v1
                // and comments. Removing each piece leaves /sections/12/assignments/34/, which
                // splits on / into an empty string, sections, 12, assignments and 34.
                String[] removePrefix = realm.split("/sections/[0-9]+/assignments/[0-9]+/");
                for (String s : removePrefix) {
                    realm = realm.replace(s, "");
                }
                String[] values = realm.split("/");
                // Split drops the trailing empty string, so in the example third-from-last gives
                // 12 as RealmID and the last element gives 34 as CommentOnID.
                realmID = values[values.length - 3];
                commentOnID = values[values.length - 1];
                i.putExtra("RealmName", "sections");
                // An id too large for int makes parseInt throw NumberFormatException, which
                // propagates out of onMessage.
                i.putExtra("RealmID", Integer.parseInt(realmID));
                i.putExtra("CommentOn", "assignments");
                i.putExtra("CommentOnID", Integer.parseInt(commentOnID));

                i.setClass(context, AssignmentResolverActivity.class);
            } else if (payload.matches(reInfix + "/sections/[0-9]+/updates/[0-9]+/.*")) {

                i.setClass(context, CommentsActivity.class);
                i.putExtra("RealmName", "sections");

                String[] removePrefix = realm.split("/sections/[0-9]+/updates/[0-9]+/");
                for (String s : removePrefix) {
                    realm = realm.replace(s, "");
                }
                String[] values = realm.split("/");
                realmID = values[values.length - 3];
                commentOnID = values[values.length - 1];

                i.putExtra("RealmID", Integer.parseInt(realmID));
                i.putExtra("CommentOn", "updates");
                i.putExtra("CommentOnID", Integer.parseInt(commentOnID));


            } else if (payload.matches(reInfix + "/sections/[0-9]+/discussions/[0-9]+/.*")) {

                // This uses the same prefix stripping as the assignment case and yields the
                // section id and the discussion id.
                String[] removePrefix = realm.split("/sections/[0-9]+/discussions/[0-9]+/");
                for (String s : removePrefix) {
                    realm = realm.replace(s, "");
                }
                String[] values = realm.split("/");
                realmID = values[values.length - 3];
                i.putExtra("RealmID", Integer.parseInt(realmID));
                commentOnID = values[values.length - 1];
                i.putExtra("CommentOnID", Integer.parseInt(commentOnID));

                i.setClass(context, CommentsActivity.class);
                i.putExtra("RealmName", "sections");
                i.putExtra("RealmID", Integer.parseInt(realmID));
                i.putExtra("CommentOn", "discussions");
                i.putExtra("CommentOnID", Integer.parseInt(commentOnID));

            }

        } else if (payload.matches(reInfix + "/groups/[0-9]+/.*")) {
            String realm = payload;
            String realmID, commentOnID;


            // Group paths use the same extraction with RealmName groups. Only updates and
            // discussions get a screen.
            if (payload.matches(reInfix + "/groups/[0-9]+/updates/[0-9]+/.*")) {

                i.setClass(context, CommentsActivity.class);
                i.putExtra("RealmName", "groups");

                String[] removePrefix = realm.split("/groups/[0-9]+/updates/[0-9]+/");
                for (String s : removePrefix) {
                    realm = realm.replace(s, "");
                }
                String[] values = realm.split("/");
                realmID = values[values.length - 3];
                commentOnID = values[values.length - 1];

                i.putExtra("RealmID", Integer.parseInt(realmID));
                i.putExtra("CommentOn", "updates");
                i.putExtra("CommentOnID", Integer.parseInt(commentOnID));


            } else if (payload.matches(reInfix + "/groups/[0-9]+/discussions/[0-9]+/.*")) {

                i.setClass(context, CommentsActivity.class);
                i.putExtra("RealmName", "groups");

                String[] removePrefix = realm.split("/groups/[0-9]+/discussions/[0-9]+/");
                for (String s : removePrefix) {
                    realm = realm.replace(s, "");
                }
                String[] values = realm.split("/");
                realmID = values[values.length - 3];
                i.putExtra("RealmID", Integer.parseInt(realmID));
                commentOnID = values[values.length - 1];

                i.putExtra("CommentOn", "discussions");
                i.putExtra("CommentOnID", Integer.parseInt(commentOnID));

            }
        } else if (payload.matches(reInfix + "/schools/[0-9]+/.*")) {

            if (payload.matches(reInfix + "/schools/[0-9]+/updates/.*")) {

            }
        } else if (payload.matches(reInfix + "/messages/inbox/[0-9]+/")) {

            // Inbox paths must end in the numeric id followed by a slash. The thread opens in the
            // inbox folder, flagged as read.
            i.setClass(context, MsgThreadActivity.class);
            i.putExtra("message-folder", "inbox");
            i.putExtra("messageIsRead", 1);
            // Example: v1/messages/inbox/55/ splits into v1, messages, inbox and 55 because the
            // trailing empty string is dropped, so messageID is 55.
            String[] values = payload.split("/");
            String messageID = values[values.length - 1];
            i.putExtra("messageID", Integer.parseInt(messageID));
        } else if (payload.matches(reInfix + "/users/[0-9]+/requests/friends")) {
            // Friend request paths set the flag to false, so showNotification posts nothing for
            // them.
            i.putExtra("key_show_notification", false);

        } else {
            // Unrecognised paths are dropped the same way.
            i.putExtra("key_show_notification", false);

        }
        return i;
    }


}
