/*
 * Tests the Recent home page, the calendar and the in-app notification dialog by hosting
 * RecentUpdatesCFragment in a bare FragmentActivity and building CalendarActivity directly. Feed
 * order is read from the adapter's UpdateObject items, and screen text is read by walking the view
 * tree. The notification test shows the page twice to check that a dismissed notice is not shown
 * again.
 */
package com.drasavel.app.ui.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.ui.calendar.CalendarActivity;
import com.drasavel.app.ui.inappnotifs.InAppNotifsDialog;
import com.drasavel.app.ui.profile.old.ProfileActivity;
import com.drasavel.restapi.legacy.services.model.UpdateObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home's Recent page (feed and upcoming events), the calendar, and the in-app notification dialog. */
@RunWith(RobolectricTestRunner.class)
public class RecentUpdatesTest extends SignedInTest {

    /** The page in an activity with the framework action bar it puts its Recent/Upcoming list in, as BaseActivity's. */
    private static FragmentActivity showRecent() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup() so the created window has the framework action bar the
        // page expects.
        controller.get().setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
        FragmentActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new RecentUpdatesCFragment()).commitNow();
        settle();
        return activity;
    }

    /**
     * Depth-first text of every TextView, each followed by a newline. Row text therefore reads
     * author then body, as the startsWith check below expects.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void recentShowsTheUpdatesOfLisasRealmsNewestFirst() {
        // The feed list is looked up inside the view pager, since the page holds more than one
        // list.
        ListView feed = (ListView) showRecent().findViewById(R.id.pagerActivityViewPager).findViewById(R.id.feed_list);

        List<String> bodies = new ArrayList<>();
        // Reading bodies from the adapter's items covers every row, including rows that have not
        // been laid out on screen.
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            bodies.add(((UpdateObject) feed.getAdapter().getItem(i)).getBody());
        }
        // not Milhouse's own page, nor a group Lisa is not in
        assertEquals(Arrays.asList("Bring your sheet music.", "The library is open late this week.",
                "Is the concert on Friday?", "My science project is done!", "Rehearsal moved to Thursday."), bodies);
        // The first row's text starts with the author's name and then the newest body.
        assertTrue(texts(feed).startsWith("Lisa Simpson\nBring your sheet music.\n"));
    }

    @Test
    public void anAuthorsNameOnAFeedRowOpensTheirProfile() {
        FragmentActivity activity = showRecent();
        ListView feed = (ListView) activity.findViewById(R.id.pagerActivityViewPager).findViewById(R.id.feed_list);
        // getView(2, ...) builds the third row, "Is the concert on Friday?", directly, and
        // clicking its title starts the profile activity.
        feed.getAdapter().getView(2, null, feed).findViewById(R.id.feed_item_title).performClick(); // Milhouse's

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        // The profile is opened by realm id 102, passed in the RealmIDLong extra.
        assertEquals(102L, opened.getLongExtra("RealmIDLong", 0));
    }

    @Test
    public void theCalendarShowsLisasUpcomingEventsSoonestFirst() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        settle();
        String screen = texts(calendar.findViewById(android.R.id.content));

        // indexOf returns -1 for missing text, so this check makes sure the first event is
        // present. In each check below, a missing later event gives -1, which fails the
        // greater-than comparison.
        assertTrue(screen, screen.indexOf("Dentist") >= 0);
        assertTrue(screen, screen.indexOf("Jam session") > screen.indexOf("Dentist"));
        assertTrue(screen, screen.indexOf("Spring concert") > screen.indexOf("Jam session"));
        assertFalse(screen.contains("Fall concert")); // past
        assertFalse(screen.contains("Parent night")); // past
        assertFalse(screen.contains("Science fair")); // a group Lisa is not in
    }

    @Test
    public void aPendingInAppNotificationIsShownUntilDismissed() {
        showRecent();
        // Showing Recent is enough to pop up the pending notice, with no other step needed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InAppNotifsDialog);
        assertEquals("New: course calendar", shadowOf((android.app.AlertDialog) dialog).getTitle().toString());

        ((InAppNotifsDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal, and anything it posts, run before the page is shown again.
        settle();
        // Clears the dialog Robolectric remembers, so the null check below only sees a dialog
        // shown after this point.
        ShadowDialog.reset();
        showRecent();

        // No dialog on the second showing means the dismissal was recorded and the notice is not
        // shown again.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
