/*
 * Tests sharing into the app in two ways: a text/plain SEND intent, and the Recent page's post
 * menu item. Both go through the What, Which and Where lists and lead to NewPostActivity. Each
 * test starts its own StubServer and stores an account for user 103 directly rather than using
 * SignedInTest. Lists are tapped through Robolectric's shadow, and settle gives the activities
 * fixed time to load between taps. The first test then checks the server's stored updates for the
 * posted body.
 */
package com.drasavel.app.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.navigation.BaseActivity;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.stub.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Text shared from another app walks What → Which → Where and is posted where the user may post. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * A new server is started in signIn and stopped in stopServer for each test.
     */
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        RemoteExecutor.reset();
        // Marge teaches the Chorus section (306); she is no member of the others
        UserManager.getInstance().storeAccount("Drasavel", "sec-marge", "tok-marge");
        // User id 103 is the uid that the posted update must carry.
        UserManager.getInstance().setUserId(103);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Always waits for the full period, 20 rounds of 100 ms or about 2 seconds, with no early
     * exit. The last idle runs anything posted during the final sleep.
     */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ListView list, int position) {
        // The shadow's performItemClick triggers the list's item click listener for that position,
        // as a real tap would.
        shadowOf(list).performItemClick(position);
        settle();
    }

    @Test
    public void sharedTextIsPostedAsAnUpdateToACourseTheUserMayPostTo() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Choir practice moved to 7pm");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        settle();
        tap((ListView) share.findViewById(R.id.share_what_list), 0);    // an update
        tap((ListView) share.findViewById(R.id.share_which_list), 0);   // to a course
        ListView where = (ListView) share.findViewById(R.id.realm_list);
        // The Where list is filtered to courses this user may post in, so only one of the sections
        // is offered.
        assertEquals("only the course Marge may post in", 1, where.getAdapter().getCount());
        assertEquals("Chorus: Parents' choir", where.getAdapter().getItem(0));
        tap(where, 0);

        // Picking the course starts the post screen and finishes the share activity in the same
        // step.
        Intent post = shadowOf(share).getNextStartedActivity();
        assertEquals(NewPostActivity.class.getName(), post.getComponent().getClassName());
        assertTrue(share.isFinishing());
        NewPostActivity newPost = Robolectric.buildActivity(NewPostActivity.class, post).setup().get();
        // The shared EXTRA_TEXT arrives already filled into the post body.
        assertEquals("Choir practice moved to 7pm", ((EditText) newPost.findViewById(R.id.newPostBodyET)).getText().toString());
        newPost.findViewById(R.id.newPostSendB).performClick();
        settle();

        // NewPostActivity reports RESULT_POSTED once the server has accepted the post.
        assertEquals(NewPostActivity.RESULT_POSTED, shadowOf(newPost).getResultCode());
        JsonObject posted = null;
        // Scans every stored update and keeps the last one for section 306. Entries with no
        // section_id are skipped by the has() check before the value is read.
        for (JsonElement update : server.list("updates")) {
            if (update.getAsJsonObject().has("section_id") && update.getAsJsonObject().get("section_id").getAsLong() == 306) {
                posted = update.getAsJsonObject();
            }
        }
        assertEquals("Choir practice moved to 7pm", posted.get("body").getAsString());
        assertEquals(103, posted.get("uid").getAsLong());
    }

    @Test
    public void recentsPostItemPicksTheRealmBeforeThePostScreen() {
        // BaseActivity opens on the Recent page with no extra setup.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get(); // on Recent
        settle();
        // The menu is rebuilt and the looper idled so the menu exists before it is read.
        home.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        // The post item's menu id is the NewPostActivity.POST_UPDATE constant.
        shadowOf(home).getOptionsMenu().performIdentifierAction(NewPostActivity.POST_UPDATE, 0);
        Intent pick = shadowOf(home).getNextStartedActivity();
        // From inside the app the realm is picked first, so a picker starts instead of the post
        // screen.
        assertEquals(ShareFromInsideActivity.class.getName(), pick.getComponent().getClassName());

        ShareFromInsideActivity share = Robolectric.buildActivity(ShareFromInsideActivity.class, pick).setup().get();
        settle();
        tap((ListView) share.findViewById(R.id.share_what_list), 0);    // an update
        tap((ListView) share.findViewById(R.id.share_which_list), 0);   // to a course
        tap((ListView) share.findViewById(R.id.realm_list), 0);         // Chorus
        Intent post = shadowOf(share).getNextStartedActivity();
        assertEquals(NewPostActivity.class.getName(), post.getComponent().getClassName());
        // The chosen course reaches the post screen as realm type "sections" with id 306.
        assertEquals("sections", post.getStringExtra("RealmName"));
        assertEquals(306L, post.getLongExtra("RealmIDLong", 0));
    }
}
