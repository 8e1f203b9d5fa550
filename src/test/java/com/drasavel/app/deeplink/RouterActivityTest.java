/*
 * Opens RouterActivity on links the way Android would deliver them and checks which screen it
 * starts next and with which extras. A signed-in account and a running StubServer come from
 * SignedInTest; the logged-out case signs out first and restores the account before handing back
 * the login result. The router is expected to finish after routing, and an unknown link is
 * expected to start nothing and log under the Assertion tag.
 */
package com.drasavel.app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drasavel.app.SignedInTest;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.ui.login.LoginSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest extends SignedInTest {

    /** A link as Android delivers it to the app's link filter. */
    private Intent link(String path) {
        // The server address and path are encoded into the single url query value of the app's
        // link, so their slashes and colon don't split it.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("drasavel://link?url=" + Uri.encode("http://" + server.host() + path)));
    }

    /**
     * Runs the router through its start, checks it is closing and returns the screen it started,
     * or null when none was.
     */
    private Intent route(String path) {
        RouterActivity activity = Robolectric.buildActivity(RouterActivity.class, link(path)).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Each kind of course link opens its screen with the ids it carries. */
    @Test
    public void eachKindOfCourseLinkOpensItsScreen() {
        // The extra getters must match the type the router stores: RealmID and AlbumID are read as
        // int, the other ids as long, ApplicationId as a string; a value of another type reads as
        // the default 0 and fails.
        Intent section = route("/course/301/materials");
        assertEquals("com.drasavel.app.ui.courses.SectionPagerActivity", section.getComponent().getClassName());
        assertEquals(301, section.getIntExtra("RealmID", 0));

        Intent page = route("/course/301/materials/page/602");
        assertEquals("com.drasavel.app.ui.page.PageActivity", page.getComponent().getClassName());
        assertEquals(602L, page.getLongExtra("PageID", 0));

        Intent discussion = route("/course/301/materials/discussion/801");
        assertEquals("com.drasavel.app.ui.courses.GradedItemPagerActivity", discussion.getComponent().getClassName());
        assertEquals(801L, discussion.getLongExtra("CommentOnID", 0));

        Intent album = route("/course/301/materials/media-album/901");
        assertEquals("com.drasavel.app.ui.album.gallery.GalleryActivity", album.getComponent().getClassName());
        assertEquals(901, album.getIntExtra("AlbumID", 0));

        Intent file = route("/course/301/materials/document/603");
        assertEquals("com.drasavel.app.ui.fileIO.FileIOActivity", file.getComponent().getClassName());
        assertEquals(603L, file.getLongExtra("MaterialID", 0));

        Intent scorm = route("/course/301/materials/scorm/609");
        assertEquals("com.drasavel.app.ui.courses.SCORMWebView", scorm.getComponent().getClassName());
        assertEquals(609L, scorm.getLongExtra("PackageID", 0));

        Intent tool = route("/course/301/materials/external-tool/612");
        assertEquals("com.drasavel.app.ui.courses.LTIWebView", tool.getComponent().getClassName());
        assertEquals(612L, tool.getLongExtra("DocumentID", 0));

        Intent app = route("/course/301/materials/app/1501");
        assertEquals("com.drasavel.app.ui.elementary.ElementaryCourseActivity", app.getComponent().getClassName());
        assertEquals("1501", app.getStringExtra("ApplicationId"));

        // The expected download URL names file 703, which the link itself does not carry, so this
        // case rests on what the router finds for annotation 613.
        Intent annotation = route("/course/301/materials/annotation/613");
        assertEquals("com.drasavel.app.ui.submissions.SubmissionIoActivity", annotation.getComponent().getClassName());
        assertEquals("/v1/files/703/download", annotation.getStringExtra("FileUrl"));

        // Submissions open the graded item pager on its page index 2.
        Intent submissions = route("/course/301/assignment/605/submissions");
        assertEquals("com.drasavel.app.ui.courses.GradedItemPagerActivity", submissions.getComponent().getClassName());
        assertEquals(2, submissions.getIntExtra("AssignmentPagerShowPage", 0));
    }

    /** Logged out, the link goes through login first, then opens its screen. */
    @Test
    public void aLinkWhileLoggedOutRoutesAfterLogin() {
        UserManager.getInstance().logout();
        RouterActivity activity = Robolectric.buildActivity(RouterActivity.class, link("/course/301/materials/page/602"))
                .setup().get();
        // Logged out, the router asks for a login with a result and stays open to receive it.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginSearchActivity.class.getName(), login.intent.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // The account is stored again before the result arrives, so the router sees a signed-in
        // user when it routes.
        UserManager.getInstance().storeAccount("Drasavel", "sec-lisa", "tok-lisa");
        UserManager.getInstance().setUserId(101);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.drasavel.app.ui.page.PageActivity", page.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A link no router knows is reported, and the router closes without opening anything. */
    @Test
    public void anUnknownLinkIsReportedAndCloses() {
        // A calendar path matches no route, so nothing is started.
        assertNull(route("/calendar/2024/04"));
        assertFalse(ShadowLog.getLogsForTag("Assertion").isEmpty());
    }
}
