/*
 * Tests push handling end to end against a local StubServer: login registers a device record,
 * logout deletes it, and an incoming GCM broadcast becomes a notification whose tap intent targets
 * the screen named by the message path. A message travels from the broadcast to the receiver, then
 * to the started GCMIntentService, then to the NotificationManager. Robolectric only records a
 * started service, so deliverToService runs it by hand. receive and opened build on
 * deliverToService and sign in as user 101 before each message.
 */
package com.drasavel.app.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.account.PreAuthenticatedLoginFlow;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.util.ApplicationUtil;
import com.drasavel.app.ui.CommentsActivity;
import com.drasavel.app.ui.courses.AssignmentResolverActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.stub.StubServer;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push: the device registered at the server at login and removed at logout; messages become notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What the push service broadcasts reaches GCMSGYBroadcastReceiver; the service it starts handles it. */
    private void deliverToService() {
        // Idling the main looper delivers the pending broadcast to the receiver so it can start
        // the service; without it getNextStartedService returns null and the next line fails.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs onHandleIntent on the test thread, so any notification the message
        // produces exists once this returns.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
    }

    /** A message as the push service delivers it, for the signed-in lisa. */
    private List<Notification> receive(String path) {
        UserManager.getInstance().storeAccount("Drasavel", "sec-lisa", "tok-lisa");
        UserManager.getInstance().setUserId(101);
        RemoteExecutor.reset();
        // The broadcast is limited to the app's package and carries the package name as its
        // category; the "p" extra is the path that decides which screen the notification opens.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("alert", "Ann commented on your post")
                .putExtra("subject", "Biology 1").putExtra("p", path));
        deliverToService();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void loginRegistersTheDeviceAtTheServerAndLogoutRemovesIt() throws Exception {
        // await blocks until the login flow ends and reports whether it succeeded; the service
        // started during login is then run so its registration reaches the server.
        assertTrue(ApplicationUtil.getLoginManager(app).login(new PreAuthenticatedLoginFlow(101, "sec-lisa", "tok-lisa")).await());
        deliverToService();

        assertEquals(1, server.list("push_devices").size());
        JsonObject device = server.list("push_devices").get(0).getAsJsonObject();
        assertEquals(GCMRegistrar.getRegistrationId(app), device.get("device_token").getAsString());
        assertEquals(101, device.get("uid").getAsInt());
        assertEquals("Android", device.get("device_os").getAsString());
        assertEquals(1, device.get("status").getAsInt());

        ApplicationUtil.getInstance(app).logOut();
        // Logout removes the device off the test thread, so this polls every 25 ms for up to 200
        // rounds, about 5 s; on timeout the assertion below fails.
        for (int i = 0; i < 200 && server.list("push_devices").size() > 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(0, server.list("push_devices").size());
    }

    @Test
    public void aCommentMessageShowsANotificationThatOpensTheUpdateWithItsCommentsWhereTheUpdateIsLiked() throws Exception {
        List<Notification> shown = receive("/sections/301/updates/505/comments");

        assertEquals(1, shown.size());
        // getSavedIntent unwraps the PendingIntent, so these checks see what a tap would open
        // without tapping. The path /sections/301/updates/505/comments splits into RealmName
        // "sections", RealmID 301, CommentOn "updates" and CommentOnID 505.
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.drasavel.app.ui.CommentsActivity", opens.getComponent().getClassName());
        assertEquals("sections", opens.getStringExtra("RealmName"));
        assertEquals(301, opens.getIntExtra("RealmID", 0));
        assertEquals("updates", opens.getStringExtra("CommentOn"));
        assertEquals(505, opens.getIntExtra("CommentOnID", 0));

        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, opens).setup().get();
        String update = "Milhouse Van Houten"; // the update's author heads it (its body shows in a web view)
        // The update loads in the background, so each round sleeps 100 ms and then idles the main
        // looper, for up to 50 rounds (about 5 s), until the author's name appears.
        for (int i = 0; i < 50 && !shows(comments.getWindow().getDecorView(), update); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(comments.getWindow().getDecorView(), update));

        TextView like = comments.findViewById(R.id.likeButton); // the update's, heading the thread
        like.performClick();
        // Same polling as above: the label changes to "Unlike" only after the like request
        // returns, and the server's count for update 505 must then be 1.
        for (int i = 0; i < 50 && !like.getText().toString().equals("Unlike"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Unlike", like.getText().toString());
        assertEquals(1, server.find("updates", "id", "505").get("likes").getAsInt());
    }

    @Test
    public void anEarlierNotificationStillOpensItsOwnUpdate() {
        // The second message is for a different update (506), and the first notification must
        // still carry 505, so the later PendingIntent has not overwritten the earlier one's
        // extras.
        receive("/sections/301/updates/505/comments");
        List<Notification> shown = receive("/sections/301/updates/506/comments");

        assertEquals(2, shown.size());
        assertEquals(505, shadowOf(shown.get(0).contentIntent).getSavedIntent().getIntExtra("CommentOnID", 0));
    }

    private static boolean shows(View view, String text) {
        // Depth-first search: a TextView matches when its text contains the string, a ViewGroup is
        // searched child by child, and any other view never matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachPathOpensItsScreenAndAnAssignmentResolvesToItsPage() {
        // An event comment path opens GradedItemPagerActivity and an inbox path opens
        // MsgThreadActivity. An assignment path opens AssignmentResolverActivity first.
        assertEquals("com.drasavel.app.ui.courses.GradedItemPagerActivity",
                opened("/sections/301/events/801/comments").getComponent().getClassName());
        assertEquals("com.drasavel.app.ui.messages.MsgThreadActivity", opened("/messages/inbox/701/").getComponent().getClassName());
        Intent assignment = opened("/sections/301/assignments/605/comments");
        assertEquals(AssignmentResolverActivity.class.getName(), assignment.getComponent().getClassName());

        // create() is enough because the resolver starts the page and finishes during creation. It
        // forwards 605 and 301 as long extras, the section under RealmIDLong.
        AssignmentResolverActivity resolver = Robolectric.buildActivity(AssignmentResolverActivity.class, assignment).create().get();
        Intent page = shadowOf(resolver).getNextStartedActivity();
        assertEquals("com.drasavel.app.ui.courses.GradedItemPagerActivity", page.getComponent().getClassName());
        assertEquals(605, page.getLongExtra("CommentOnID", 0));
        assertEquals(301, page.getLongExtra("RealmIDLong", 0));
        assertTrue(resolver.isFinishing());
    }

    /** What the newest notification opens when tapped. */
    private Intent opened(String path) {
        List<Notification> shown = receive(path);
        // Notifications build up across receive calls within one test, so the last element is the
        // one this path produced.
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }

    @Test
    public void withPushTurnedOffInSettingsNoNotificationIsShown() {
        // Writes false under the push preference key, the value MenuScreensTest sees the settings
        // switch save when it is turned off; apply updates the in-memory preferences at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_push_notification_off_key), false).apply();

        assertEquals(0, receive("/sections/301/updates/701/comments").size());
    }

    @Test
    public void aMessageWithNoScreenToOpenShowsNoNotification() {
        // A school update path maps to no screen, and a message with no screen posts no
        // notification at all.
        assertEquals(0, receive("/schools/1/updates/").size());
    }
}
