/*
 * Turns incoming push messages into system notifications whose tap opens the matching screen, and
 * logs the GCM registration and error callbacks. When a session is active, onMessage copies the
 * alert, preview, subject and p extras into a map, stores the default preferences, and calls
 * showNotification. showNotification builds the notification from that map and those preferences,
 * then passes p to buildLaunchIntent. buildLaunchIntent matches p against path patterns to pick
 * the target activity and ids, using buildGradedItemIntent for events. The preferences field and
 * the static notificationCounter are shared state, and onMessage must set preferences before
 * showNotification reads it.
 */
package com.drasavel.app.pushnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.CommentsActivity;
import com.drasavel.app.ui.courses.AssignmentResolverActivity;
import com.drasavel.app.ui.courses.GradedItemPagerActivity;
import com.drasavel.app.ui.messages.MsgThreadActivity;
import com.drasavel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Assigned in onMessage and read throughout showNotification, so showNotification relies on
     * onMessage having run first.
     */
    private SharedPreferences preferences;
    public static final String logTag = GCMIntentService.class.getName();
    /**
     * Used both as the PendingIntent request code and as the notification id, so each posted
     * notification keeps its own tap intent instead of having its extras overwritten by
     * FLAG_UPDATE_CURRENT.
     */
    private static int notificationCounter = 0;        //need a unique identifier to allow multiple notifications to work on at the same time

    public GCMIntentService(){
        // Hands the sender id string to GCMBaseIntentService.
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context _context, String _registrationId){
        String textMessage = String.format("Successfully registered with GoogleCloudMessaging (Token : %s)", _registrationId);
        Log.i(GCMIntentService.logTag, textMessage);
        PushNotificationRegistrar _gcmRegistrar = new PushNotificationRegistrar(_context);
        // Passes the device on to PushNotificationRegistrar once GCM has issued a token.
        _gcmRegistrar.registerDevice();
    }

    @Override
    protected void onUnregistered(Context _context, String _registrationId){
        String textMessage = String.format("Successfully unregistered with GoogleCloudMessaging (Token : %s)", _registrationId);
        Log.i(GCMIntentService.logTag, textMessage);
    }

    @Override
    protected void onMessage(Context _context, Intent _gcmIntent){
        // Messages arriving while no session is active are dropped without logging or notifying.
        if(ApplicationUtil.getSession(_context).isActive()) {

            String payLoad = _gcmIntent.getExtras().toString();
            Map <String, String> notificationMap = new HashMap<>();        //used to parse out the different components of the payload
            notificationMap.put("alert",
                    _gcmIntent.getExtras().getString("alert"));

            // A missing preview or subject becomes an empty string, but alert and p stay null when
            // absent.
            notificationMap.put("preview", _gcmIntent.getExtras().getString("preview") == null ? "" :
                    _gcmIntent.getExtras().getString("preview"));

            notificationMap.put("subject", _gcmIntent.getExtras().getString("subject") == null ? "" :
                    _gcmIntent.getExtras().getString("subject"));

            // A null p later stops showNotification from posting anything at all.
            notificationMap.put("p",
                    _gcmIntent.getExtras().getString("p"));

            String textMessage = "In onMessage() Payload: " + payLoad;
            Log.d(logTag, textMessage);

            preferences = PreferenceManager.getDefaultSharedPreferences(_context);
            // A notification is shown only when this boolean preference is true, and an unset
            // preference counts as true.
            if (preferences.getBoolean(this.getString(R.string.pref_push_notification_off_key), true)) {
                showNotification(_context, notificationMap);
            }
        }
    }

    @Override
    protected void onDeletedMessages(Context _context, int _total){
        String textMessage = String.format("In onDeletedMessages() Received deleted messages notification from GCM server : %d messages deleted ", _total);
        Log.e(logTag, textMessage);
    }

    @Override
    public void onError(Context _context, String _errorId){
        String textMessage = String.format("In onError()  Received error: %s", _errorId);
        Log.e(logTag, textMessage);
    }

    @Override
    protected boolean onRecoverableError(Context _context, String _errorId){
        String textMessage = String.format("In onRecoverableError() recoverable error: %s", _errorId);
        Log.e(logTag, textMessage);
        // Returns the base class's decision unchanged, so the retry behaviour stays GCM's own.
        return super.onRecoverableError(_context, _errorId);
    }

    /**
     * Builds the notification from the alert, subject and preview entries, applies the vibration,
     * light and sound preferences, and posts it only if p maps to a launchable intent.
     */
    private void showNotification(Context _context, Map<?, ?> notificationMap){
        //Build a notification here
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(_context)
                .setAutoCancel(true)		//dismiss when the user taps it
                .setContentText((String)notificationMap.get("alert"))
                .setContentTitle((String)notificationMap.get("subject"))
                .setTicker((String)notificationMap.get("subject"))		//message to show in status bar
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText((String) notificationMap.get("alert"))
                        .setBigContentTitle((String) notificationMap.get("subject"))
                        .setSummaryText((String) notificationMap.get("preview")))		//text to show when drop-down
                .setWhen(System.currentTimeMillis());
        				//timestamp of when to show notification
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {	//Lollipop style notifications
            notificationBuilder.setSmallIcon(R.drawable.sgy_logo_notification_lollipop);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.sgy_logo_notification);
        }
		// vibrate
        if (preferences.getBoolean(this.getString(R.string.pref_push_notification_vibration_key), false)) {
            // Pattern values are milliseconds, starting with an off period: wait 500, then vibrate
            // 200.
            notificationBuilder.setVibrate(new long[] { 500, 200});
        }
		// led lights
        if (preferences.getBoolean(this.getString(R.string.pref_push_notification_lights_key), false)) {
            // LED on for 500 ms, then off for 300 ms.
            notificationBuilder.setLights(Color.parseColor("#8cd1ed"), 500, 300);
        }
        //add ringtone
        Uri ringtoneUri = Uri.parse(this.preferences.getString(this.getString(R.string.pref_push_notification_ringtone_key), ""));
        notificationBuilder.setSound(ringtoneUri);

        // Without a p entry there is no tap target, so nothing is posted.
        if(notificationMap.get("p") != null){
            Intent intent = buildLaunchIntent(_context, (String)notificationMap.get("p"));
            Log.d(logTag, "Notification get class : " + intent.getBooleanExtra("key_show_notification", true));
            // Posts only when buildLaunchIntent did not set key_show_notification to false and
            // some activity resolves the intent.
            if(intent.getBooleanExtra("key_show_notification", true) && intent.resolveActivity(_context.getPackageManager()) != null){
                notificationBuilder.setContentIntent(PendingIntent.getActivity(_context, notificationCounter, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));		//the intent to launch when the notification is pressed

                NotificationManager mNotificationManager =
                        (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Post-increment, so this notification uses the current value and the next one
                // gets a fresh id and request code.
                mNotificationManager.notify(notificationCounter++, notificationBuilder.build());
            }
        }
    }

    /**
     * Builds the GradedItemPagerActivity intent shared by the section and group event cases, with
     * CommentOn fixed to events and CourseAdminID fixed to 0.
     */
    private static Intent buildGradedItemIntent(Context _context, String _realm, int _realmId, int _commentOnId){
        Intent intent = new Intent();
        intent.setClass(_context, GradedItemPagerActivity.class);
        intent.putExtra("CommentOn", "events");
        intent.putExtra("CommentOnID", _commentOnId);
        intent.putExtra("RealmName", _realm);
        intent.putExtra("RealmID", _realmId);
        intent.putExtra("CourseAdminID", 0);
        return intent;
    }

    /**
     * Returns an intent with target class and id extras chosen by the path pattern in _p, always
     * adding NotificationLaunch. Events are tested first, so a path with both sections and events
     * is treated as an event. Paths that match no supported case get key_show_notification set to
     * false.
     */
    private static Intent buildLaunchIntent(Context _context, String _p){
        Intent intent = new Intent();
        String[] temp = null;
        if(_p.matches(".*/events/[0-9]+/.*")){        //event
            if(_p.matches(".*/sections/[0-9]+/events/[0-9]+/.*")){        //which realm?
                // The pieces before and after the matched segment are cut out. For example,
                // x/sections/12/events/34/comments splits into x and comments, leaving
                // /sections/12/events/34/.
                temp = _p.split("/sections/[0-9]+/events/[0-9]+/");
                for (String s : temp) {
                    _p = _p.replace(s, "");
                }
                // That leftover splits into an empty string, sections, 12, events and 34, and
                // split drops the trailing empty piece. The realm id is then third from the end
                // and the item id is last.
                temp = _p.split("/");



                intent = buildGradedItemIntent(_context, "sections", Integer.parseInt(temp[temp.length-3]),
                        Integer.parseInt(temp[temp.length-1]));
            } else if(_p.matches(".*/groups/[0-9]+/events/[0-9]+/.*")){
                temp = _p.split("/groups/[0-9]+/events/[0-9]+/");
                for (String s : temp) {
                    _p = _p.replace(s, "");
                }
                temp = _p.split("/");

                intent = buildGradedItemIntent(_context, "groups", Integer.parseInt(temp[temp.length-3]),
                        Integer.parseInt(temp[temp.length-1]));
            }
        } else if(_p.matches(".*/sections/[0-9]+/.*")){        //course updates
            if(_p.matches(".*/sections/[0-9]+/assignments/[0-9]+/.*")){//assignments
                temp = _p.split("/sections/[0-9]+/assignments/[0-9]+/");
                for (String s : temp) {
                    _p = _p.replace(s, "");
                }
                temp = _p.split("/");
                // Uses the same cut-and-split as the event case: the realm id is third from the
                // end and the comment target id is last.
                int realmId = Integer.parseInt(temp[temp.length-3]);
                int commentOnId = Integer.parseInt(temp[temp.length-1]);
                intent.putExtra("RealmName", "sections");
                intent.putExtra("RealmID", realmId);
                intent.putExtra("CommentOn", "assignments");
                intent.putExtra("CommentOnID", commentOnId);
                intent.setClass(_context, AssignmentResolverActivity.class);
            } else if(_p.matches(".*/sections/[0-9]+/updates/[0-9]+/.*")){
                intent.setClass(_context, CommentsActivity.class);
                intent.putExtra("RealmName", "sections");
                temp = _p.split("/sections/[0-9]+/updates/[0-9]+/");
                for (String s : temp) {
                    _p = _p.replace(s, "");
                }
                temp = _p.split("/");

                intent.putExtra("RealmID", Integer.parseInt(temp[temp.length - 3]));
                intent.putExtra("CommentOn", "updates");
                intent.putExtra("CommentOnID", Integer.parseInt(temp[temp.length - 1]));
            } else if(_p.matches(".*/sections/[0-9]+/discussions/[0-9]+/.*")){
                temp = _p.split("/sections/[0-9]+/discussions/[0-9]+/");
                for (String s : temp) {
                    _p = _p.replace(s, "");
                }
                temp = _p.split("/");
                int realmid = Integer.parseInt(temp[temp.length - 3]);
                intent.putExtra("RealmID", realmid);
                int commentOnId = Integer.parseInt(temp[temp.length-1]);
                intent.putExtra("CommentOnID", commentOnId);
                intent.setClass(_context, CommentsActivity.class);
                intent.putExtra("RealmName", "sections");
                intent.putExtra("RealmID", realmid);
                intent.putExtra("CommentOn", "discussions");
                intent.putExtra("CommentOnID", commentOnId);
            }
        } else if(_p.matches(".*/groups/[0-9]+/.*")){    //group updates
            if(_p.matches(".*/groups/[0-9]+/updates/[0-9]+/.*")){
                intent.setClass(_context, CommentsActivity.class);
                intent.putExtra("RealmName", "groups");
                temp = _p.split("/groups/[0-9]+/updates/[0-9]+/");
                for (String s : temp) {
                    _p = _p.replace(s, "");
                }
                temp = _p.split("/");

                intent.putExtra("RealmID", Integer.parseInt(temp[temp.length - 3]));
                intent.putExtra("CommentOn", "updates");
                intent.putExtra("CommentOnID", Integer.parseInt(temp[temp.length - 1]));
            } else if(_p.matches(".*/groups/[0-9]+/discussions/[0-9]+/.*")){
                intent.setClass(_context, CommentsActivity.class);
                intent.putExtra("RealmName", "groups");
                temp = _p.split("/groups/[0-9]+/discussions/[0-9]+/");
                for (String s : temp) {
                    _p = _p.replace(s, "");
                }
                temp = _p.split("/");

                intent.putExtra("RealmID", Integer.parseInt(temp[temp.length - 3]));
                intent.putExtra("CommentOn", "discussions");
                intent.putExtra("CommentOnID", Integer.parseInt(temp[temp.length - 1]));
            }
        } else if(_p.matches(".*/schools/[0-9]+/.*")){    //school updates
            // School updates get no target class, so whether a notification appears is left to the
            // resolveActivity check in showNotification.
            if(_p.matches(".*/schools/[0-9]+/updates/.*")){

            }
        } else if(_p.matches(".*/messages/inbox/[0-9]+/")){
            intent.setClass(_context, MsgThreadActivity.class);
            intent.putExtra("message-folder", "inbox");
            intent.putExtra("messageIsRead", 1);
            // split drops the trailing empty piece after the final slash, so the last element is
            // the message id; for example, inbox/55/ gives 55.
            temp = _p.split("/");
            int messageid = Integer.parseInt(temp[temp.length -1]);
            intent.putExtra("messageID", messageid);
        } else if(_p.matches(".*/users/[0-9]+/requests/friends")){
            // Friend requests and all unmatched paths are marked so that showNotification skips
            // posting.
            intent.putExtra("key_show_notification", false);
        } else{
            intent.putExtra("key_show_notification", false);
        }
        // Every returned intent carries this flag, whichever branch built it.
        intent.putExtra("NotificationLaunch", true);
        return intent;
    }

}
