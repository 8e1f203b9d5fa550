/*
 * Each list activity here is built through Robolectric from the extras its caller would put in the
 * intent. The tests then check the action bar title, the text the list renders and the intent a
 * row tap starts. The rendered text comes from SectionPagerTest.texts, which flattens a view tree
 * into newline-ended lines. Each content check pairs a title that must appear with one that must
 * not, so a list that mixes in another realm's or another list's items fails. Started intents are
 * taken from the shadow activity's queue one at a time with getNextStartedActivity, so each tap is
 * checked right after it is made.
 */
package com.drasavel.app.ui.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.ui.DiscussionsFragment;
import com.drasavel.app.ui.fileIO.FileIOActivity;
import com.drasavel.app.ui.login.LoginActivity;
import com.drasavel.app.util.RemoteExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A section's list activities, opened by their intents. */
@RunWith(RobolectricTestRunner.class)
public class ListActivitiesTest extends SignedInTest {

    @Test
    public void theDiscussionsListShowsTheSectionsDiscussions() {
        // The discussions list gets the realm as a name plus an int id; the assignments list below
        // gets only the id.
        Intent intent = new Intent().putExtra("RealmName", "sections").putExtra("RealmID", 301);
        // setup() drives the activity through create, start and resume before settle() is called,
        // so every assertion reads the screen after both have run.
        DiscussionsListActivity activity = Robolectric.buildActivity(DiscussionsListActivity.class, intent).setup().get();
        settle();

        // This reads the framework action bar, not the support one; the title is a fixed word for
        // this list.
        assertEquals("Discussions", activity.getActionBar().getTitle().toString());
        // The fragment is looked up by its simple class name as the tag; if it was added under
        // another tag, the lookup gives null and list.getView() throws.
        DiscussionsFragment list = (DiscussionsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DiscussionsFragment.class.getSimpleName());
        String shown = SectionPagerTest.texts(list.getView());
        // The whole rendered text is the failure message, so a failed check shows what the list
        // did display; "Best bebop solos" is group 401's discussion in the tap test below.
        assertTrue(shown, shown.contains("Favourite march") && !shown.contains("Best bebop solos"));
    }

    @Test
    public void theAssignmentsListShowsTheSectionsAssignments() {
        Intent intent = new Intent().putExtra("RealmID", 301);
        AssignmentsListActivity activity = Robolectric.buildActivity(AssignmentsListActivity.class, intent).setup().get();
        settle();

        assertEquals("Assignments", activity.getActionBar().getTitle().toString());
        // Unlike the discussions list, the assignments are read straight from the activity's
        // frame, with no fragment lookup.
        String shown = SectionPagerTest.texts(activity.findViewById(com.drasavel.app.R.id.activity_frame));
        assertTrue(shown, shown.contains("Practice log, week 1") && !shown.contains("Band rules"));
    }

    @Test
    public void aRowOfTheAssignmentsOrDiscussionsListOpensItsItemInTheGradedItemPagerOrAnAssessmentsPage() {
        // A bare FragmentActivity hosts both fragments so their row taps can be checked without a
        // list activity; commitNow adds both synchronously, so their views exist before settle().
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The assignments fragment is built for section 301 and the discussions fragment for group
        // 401, so each realm extra checked below can be traced back to the fragment that was
        // tapped.
        AssignmentsFragment assignments = AssignmentsFragment.newInstance(1, "sections", 301, null, 0);
        DiscussionsFragment discussions = DiscussionsFragment.newInstance(1, "groups", 401, null, 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, assignments)
                .add(android.R.id.content, discussions).commitNow();
        settle();

        ((ListView) assignments.getView().findViewById(R.id.realm_list)).performItemClick(null, 0, 0); // Practice log, week 1
        // The tap passes a null view and id 0, so the fragment's listener must work from the
        // position alone; getNextStartedActivity removes the intent, so the next read gets only
        // the next tap's intent.
        Intent assignment = shadowOf(activity).getNextStartedActivity();
        assertEquals(GradedItemPagerActivity.class.getName(), assignment.getComponent().getClassName());
        assertEquals("assignments", assignment.getStringExtra("CommentOn"));
        assertEquals(605L, assignment.getLongExtra("GradeItemID", 0));
        // The realm went in as the int 301 but comes back as the long extra "RealmIDLong".
        assertEquals(301L, assignment.getLongExtra("RealmIDLong", 0));

        ((ListView) assignments.getView().findViewById(R.id.realm_list)).performItemClick(null, 1, 1); // Note reading quiz
        Intent assessment = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssessmentWebView.class.getName(), assessment.getComponent().getClassName());
        assertEquals(610, assessment.getIntExtra("AssessmentID", 0));

        ((ListView) discussions.getView().findViewById(R.id.realm_list)).performItemClick(null, 0, 0); // Best bebop solos
        // A discussion row opens the same pager as an assignment but names its item with
        // "CommentOnID" instead of "GradeItemID", and it also passes the realm name "groups"
        // along.
        Intent discussion = shadowOf(activity).getNextStartedActivity();
        assertEquals(GradedItemPagerActivity.class.getName(), discussion.getComponent().getClassName());
        assertEquals("discussions", discussion.getStringExtra("CommentOn"));
        assertEquals(801L, discussion.getLongExtra("CommentOnID", 0));
        assertEquals("groups", discussion.getStringExtra("RealmName"));
        assertEquals(401L, discussion.getLongExtra("RealmIDLong", 0));
    }

    @Test
    public void theAlbumsListShowsTheAlbumsContent() {
        // For an album list, the title comes from the "AlbumName" extra rather than a fixed word.
        Intent intent = new Intent().putExtra("CallType", 1).putExtra("RealmName", "sections").putExtra("RealmID", 301)
                .putExtra("AlbumID", 902).putExtra("AlbumName", "Spring concert");
        AlbumsListActivity activity = Robolectric.buildActivity(AlbumsListActivity.class, intent).setup().get();
        settle();

        assertEquals("Spring concert", activity.getActionBar().getTitle().toString());
        String shown = SectionPagerTest.texts(activity.findViewById(com.drasavel.app.R.id.activity_frame));
        assertTrue(shown, shown.contains("Bows at the end") && !shown.contains("Lisa on sax"));
    }

    @Test
    public void theFoldersListShowsTheFoldersItems() {
        // The folder list gets no realm name; its title is the folder name, and its items are read
        // from course_fragment_container rather than activity_frame.
        Intent intent = new Intent().putExtra("RealmID", 301).putExtra("FolderID", 601).putExtra("FolderName", "Sheet music");
        FoldersListActivity activity = Robolectric.buildActivity(FoldersListActivity.class, intent).setup().get();
        settle();

        assertEquals("Sheet music", activity.getActionBar().getTitle().toString());
        String shown = SectionPagerTest.texts(activity.findViewById(com.drasavel.app.R.id.course_fragment_container));
        // Both items expected in folder 601 must show, while a title from outside the folder must
        // not.
        assertTrue(shown, shown.contains("Saxophone part.pdf") && shown.contains("Warm-ups") && !shown.contains("Band rules"));
    }

    @Test
    public void aDocumentOfTheDocumentsListOpensItsFile() {
        Intent intent = new Intent().putExtra("RealmName", "sections").putExtra("RealmID", 301);
        DocumentsListActivity list = Robolectric.buildActivity(DocumentsListActivity.class, intent).setup().get();
        settle();

        assertEquals("Documents", list.getActionBar().getTitle().toString());
        ListView listView = list.findViewById(R.id.listViewProgressLV);
        String shown = SectionPagerTest.texts(listView);
        assertTrue(shown, shown.contains("Concert schedule.pdf") && shown.contains("Saxophone part.pdf")
                && shown.contains("Rhythm lab") && !shown.contains("Band rules"));
        // The row order is not assumed; rows are rendered one at a time until one contains
        // "Concert schedule." The loop has no bound, but the check above already proved such a row
        // exists.
        int position = 0;
        while (!SectionPagerTest.texts(listView.getAdapter().getView(position, null, listView)).contains("Concert schedule")) {
            position++;
        }
        // Unlike the fragment taps, this tap passes the adapter's own item id for the row.
        listView.performItemClick(null, position, listView.getAdapter().getItemId(position));
        Intent file = shadowOf(list).getNextStartedActivity();
        assertEquals(FileIOActivity.class.getName(), file.getComponent().getClassName());
        // The file screen gets a path relative to the server, built from file id 701, rather than
        // a full URL.
        assertEquals("/v1/files/701/download", file.getStringExtra(FileIOActivity.EXTRA_URL));
        assertEquals("Concert schedule.pdf", file.getStringExtra(FileIOActivity.EXTRA_FILE_NAME));
    }

    @Test
    public void aListOpenedWithoutItsSectionSendsTheUserToLogin() {
        // The intent carries no extras at all, so the activity has no section to show.
        AssignmentsListActivity activity = Robolectric.buildActivity(AssignmentsListActivity.class, new Intent()).setup().get();

        // No settle() is called here: finishing and the start of LoginActivity are both visible
        // right after setup().
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a documents list opened with no session goes to login as well, without building its list
        UserManager.getInstance().logout();
        RemoteExecutor.reset();
        DocumentsListActivity documents = Robolectric.buildActivity(DocumentsListActivity.class,
                new Intent().putExtra("RealmName", "sections").putExtra("RealmID", 301)).setup().get();
        assertTrue(documents.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(documents).getNextStartedActivity().getComponent().getClassName());
    }
}
