/*
 * Opens assignment 605 with the extras a Materials tap gives it, then checks its two tabs, its
 * comment thread, posting a comment and liking one. openAssignment builds the activity. page()
 * moves the pager's ViewPager2 to a position and returns that page's fragment from the pager
 * fragment's child manager. Posting goes through the options menu to NewPostActivity: its started
 * intent is launched as a new activity, and its result is handed back to the pager. comment() then
 * finds the text among the server's stored comments.
 */
package com.drasavel.app.ui.courses;

import static com.drasavel.app.ui.courses.SectionPagerTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.ui.CommentsFragment;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.profile.old.ProfileActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An assignment's page (GradedItemPagerActivity): its Info and Comments tabs, posting a comment, liking one. */
@RunWith(RobolectricTestRunner.class)
public class GradedItemPagerTest extends SignedInTest {

    /** Assignment 605 of section 301 as the materials list opens it (FolderResourceClosure4's extras). */
    private GradedItemPagerActivity openAssignment() {
        Intent intent = new Intent().putExtra("RealmName", "sections").putExtra("RealmID", 301)
                .putExtra("CommentOn", "assignments").putExtra("CommentOnID", 605).putExtra("GradeItemID", 605)
                .putExtra("CourseAdminID", 0);
        GradedItemPagerActivity activity = Robolectric.buildActivity(GradedItemPagerActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The page at position of the pager (ViewPager2 tags its fragments "f" + position). */
    private static CommentsFragment page(GradedItemPagerActivity activity, int position) {
        // The pager fragment is found by its TAG in the activity's manager, but its pages live in
        // its own child fragment manager.
        GradedItemPagerCFragment pager = (GradedItemPagerCFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(GradedItemPagerCFragment.TAG);
        ((ViewPager2) pager.getView().findViewById(R.id.pager)).setCurrentItem(position);
        // settle() lets the newly selected page be created before its fragment is looked up by
        // tag.
        settle();
        // Both pages are cast to CommentsFragment: position 0 is Info and position 1 is Comments.
        return (CommentsFragment) pager.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Returns the first stored comment whose text equals the argument, or null. A null makes the
     * caller's chained calls fail.
     */
    private JsonElement comment(String text) {
        for (JsonElement comment : server.list("comments")) {
            if (comment.getAsJsonObject().get("comment").getAsString().equals(text)) {
                return comment;
            }
        }
        return null;
    }

    @Test
    public void anAssignmentOpensWithItsInfoAndItsCommentThread() {
        GradedItemPagerActivity activity = openAssignment();
        TabLayout tabs = activity.findViewById(R.id.tabView);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Info", tabs.getTabAt(0).getText().toString());
        assertEquals("Comments", tabs.getTabAt(1).getText().toString());

        // The Info page's view holds the assignment's name.
        View info = page(activity, 0).getView();
        assertEquals("Practice log, week 1", ((TextView) info.findViewById(R.id.secAssignNameTV)).getText().toString());

        ListView list = page(activity, 1).getView().findViewById(R.id.listViewProgressLV);
        String thread = texts(list);
        assertTrue(thread, thread.contains("Do arpeggios count?") && thread.contains("Yes, they are scales too."));

        // The row is found by the view id 1401 set on it, and clicking the author's name inside
        // that row opens the author's profile.
        list.findViewById(1401).findViewById(R.id.commentUserName).performClick(); // the author's name opens their profile
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(102L, profile.getLongExtra("RealmIDLong", 0));
    }

    @Test
    public void anEmptyCommentIsRefusedBeforeItReachesTheServer() {
        GradedItemPagerActivity activity = openAssignment();
        Menu menu = shadowOf(activity).getOptionsMenu();
        // The menu is prepared through the Comments page, so item 305 is set up before it is
        // triggered.
        page(activity, 1).onPrepareOptionsMenu(menu);
        menu.performIdentifierAction(305, 0);
        // The count is taken before sending, so the check below shows that no comment was stored.
        int before = server.list("comments").size();

        NewPostActivity form = Robolectric.buildActivity(NewPostActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) form.findViewById(R.id.newPostBodyET)).setText("   ");
        form.findViewById(R.id.newPostSendB).performClick();
        settle();
        // The form shows its empty-post toast, leaves the stored comments unchanged and stays
        // open.
        assertEquals(form.getString(R.string.str_new_post_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.list("comments").size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aCommentPostedFromTheCommentsTabReachesTheServerAndShows() {
        GradedItemPagerActivity activity = openAssignment();
        CommentsFragment comments = page(activity, 1);
        Menu menu = shadowOf(activity).getOptionsMenu();
        comments.onPrepareOptionsMenu(menu);
        // Item 305 is visible once the Comments page prepares the menu, which is how the form is
        // reached.
        assertTrue(menu.findItem(305).isVisible());
        menu.performIdentifierAction(305, 0);

        // The form was started for a result. The same intent is kept so its result can be handed
        // back below.
        Intent post = shadowOf(activity).getNextStartedActivityForResult().intent;
        NewPostActivity form = Robolectric.buildActivity(NewPostActivity.class, post).setup().get();
        ((EditText) form.findViewById(R.id.newPostBodyET)).setText("Can we use a metronome?");
        form.findViewById(R.id.newPostSendB).performClick();
        settle();
        // RESULT_POSTED is set after the post is sent, and the stored comment carries uid 101.
        assertEquals(NewPostActivity.RESULT_POSTED, shadowOf(form).getResultCode());
        assertEquals(101L, comment("Can we use a metronome?").getAsJsonObject().get("uid").getAsLong());

        // Delivers the form's result to the pager, as the system would when the form finishes. The
        // thread must then show the new comment.
        shadowOf(activity).receiveResult(post, NewPostActivity.RESULT_POSTED, null);
        settle();
        String thread = texts(comments.getView().findViewById(R.id.listViewProgressLV));
        assertTrue(thread, thread.contains("Can we use a metronome?"));
    }

    @Test
    public void likingACommentCountsTheLikeOnTheServerAndOnTheRow() {
        GradedItemPagerActivity activity = openAssignment();
        ListView list = page(activity, 1).getView().findViewById(R.id.listViewProgressLV);
        // Row 1401 is the "Do arpeggios count?" comment, which the server check below reads.
        View row = list.findViewById(1401);
        TextView like = row.findViewById(R.id.likeButton);
        assertEquals("Like", like.getText().toString());

        // One click must store one like on the server, show "1 like" on the row and switch the
        // button to Unlike.
        like.performClick();
        settle();
        assertEquals(1, comment("Do arpeggios count?").getAsJsonObject().get("likes").getAsInt());
        assertEquals("1 like", ((TextView) row.findViewById(R.id.likeCountTV)).getText().toString());
        assertEquals("Unlike", like.getText().toString());
    }
}
