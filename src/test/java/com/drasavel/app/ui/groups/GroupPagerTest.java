/*
 * Tests the group page and the albums list by hosting the fragments in a plain FragmentActivity
 * and reading their views back as text. One test clicks an album row and checks that
 * AlbumsListActivity is started with the album's id and name. The other checks the group header
 * and the Updates tab, then moves the pager to the discussions page and checks which discussions
 * are shown. It ends by clicking the school name to open SchoolPagerActivity.
 */
package com.drasavel.app.ui.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.ui.DiscussionsFragment;
import com.drasavel.app.ui.courses.AlbumsFragment;
import com.drasavel.app.ui.courses.AlbumsListActivity;
import com.drasavel.app.ui.school.SchoolPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** BaseActivity's GROUP: the group page (GroupPagerCFragment) of a group Lisa belongs to. */
@RunWith(RobolectricTestRunner.class)
public class GroupPagerTest extends SignedInTest {

    /**
     * Walks the tree depth-first and appends each TextView's text followed by a newline, while
     * other leaf views add nothing. It is package-visible and static so GroupsActivityTest can
     * reuse it.
     */
    static String texts(View view) {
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
    public void anAlbumOfTheAlbumsTabOpensItsContent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Builds the albums list for group 401.
        AlbumsFragment albums = AlbumsFragment.newInstance(1, "groups", 401, null, null);
        // commitNow attaches the fragment at once, so its view exists before settle() and the
        // click.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, albums).commitNow();
        settle();
        ((ListView) albums.getView().findViewById(R.id.realm_list)).performItemClick(null, 0, 0); // Winter jam

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumsListActivity.class.getName(), opened.getComponent().getClassName());
        // The first row, Winter jam, carries album id 901.
        assertEquals(901, opened.getIntExtra("AlbumID", 0));
        assertEquals("Winter jam", opened.getStringExtra("AlbumName"));
    }

    @Test
    public void theGroupPageShowsItsHeaderUpdatesAndDiscussions() {
        // as BaseActivity's GROUP route puts it in its content frame, in an activity with the framework action bar
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup() so the window gets the framework action bar. The
        // navigation index checked later is read from that bar.
        controller.get().setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
        FragmentActivity activity = controller.setup().get();
        GroupPagerCFragment page = new GroupPagerCFragment();
        Bundle args = new Bundle();
        // The page reads the group id as a long under "RealmIDLong".
        args.putLong("RealmIDLong", 401);
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        settle();

        View view = page.getView();
        assertEquals("Jazz Club", ((TextView) view.findViewById(R.id.containerTwoHeaderTV)).getText().toString());
        TextView school = (TextView) view.findViewById(R.id.containerTwoHeaderSecondaryTV);
        assertEquals("Springfield Elementary", school.getText().toString());
        // The full text is passed as the assert message, so a failure shows what was actually on
        // screen.
        assertTrue(texts(view), texts(view).contains("Rehearsal moved to Thursday.")); // the Updates tab

        ((ViewPager) view.findViewById(R.id.pagerActivityViewPager)).setCurrentItem(2);
        // Moving the pager to page 2 is expected to move the action bar's selected tab to match.
        assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
        settle();
        DiscussionsFragment discussions = null;
        // Keeps the last DiscussionsFragment found among the page's child fragments.
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            if (child instanceof DiscussionsFragment) {
                discussions = (DiscussionsFragment) child;
            }
        }
        String shown = texts(discussions.getView());
        // The title and its due line are adjacent because texts() separates views with newlines.
        assertTrue(shown, shown.contains("Best bebop solos\nDue 2024-05-01 15:00:00"));
        assertTrue(shown, shown.contains("Set list for the spring concert"));
        // A discussion that belongs to another group must not appear on this group's tab.
        assertFalse(shown, shown.contains("Volcano or robot?")); // another group's

        school.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolPagerActivity.class.getName(), opened.getComponent().getClassName());
        // The school link passes the school's id, 11, as a long extra.
        assertEquals(11L, opened.getLongExtra("RealmIDLong", 0));
    }
}
