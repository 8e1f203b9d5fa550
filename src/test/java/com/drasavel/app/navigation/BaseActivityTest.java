/*
 * Drives BaseActivity for the signed-in user that SignedInTest provides, against a StubServer,
 * checking its first screen, navigation routes, course list, drawer lists and logout. Each test
 * starts from a cleared CacheManager and a freshly built activity. Fragment routes are checked
 * through content(), which idles the main looper and reads the fragment in menuContentFrame, while
 * activity routes are checked through the intents the activity starts. waitFor polls with looper
 * idling for results that arrive from the server.
 */
package com.drasavel.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drasavel.app.AppSettingsActivity;
import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.navigation.OnNavigationItemSelectedListener.NAVIGATION_ITEMS;
import com.drasavel.app.navigation.OnNavigationItemSelectedListener.NAVIGATION_SUBMENU_ITEMS;
import com.drasavel.app.persistence.CacheManager;
import com.drasavel.app.ui.CollectionsCFragment;
import com.drasavel.app.ui.ParentWebView;
import com.drasavel.app.ui.calendar.CalendarActivity;
import com.drasavel.app.ui.courses.SectionPagerCFragment;
import com.drasavel.app.ui.grades.MyGradesCFragment;
import com.drasavel.app.ui.groups.GroupPagerCFragment;
import com.drasavel.app.ui.messages.InboxMsgCFragment;
import com.drasavel.app.ui.people.PeopleCFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** The home shell for lisa, against the stand-in server: what it opens on, its routes, the course list, logout. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends SignedInTest {

    private BaseActivity home;

    @Before
    public void openHome() throws Exception {
        // Clearing the cache before the activity is built makes every screen load its data from
        // the server instead of from an earlier test.
        CacheManager.getInstance().clear();
        home = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Up to 200 polls 25 ms apart, about 5 s of sleep, idling the main looper each time.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so text inside a non-visible parent never counts
        // even when the child itself is visible.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private Fragment content() {
        // Idling first applies the fragment transactions that navigateTo posted, so the lookup
        // sees the fragment just chosen.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.menuContentFrame);
    }

    @Test
    public void opensOnRecentWithTheUsersUpdatesAndTheQuickMenuCounts() throws Exception {
        View screen = home.getWindow().getDecorView();
        waitFor(() -> shows(screen, "Bring your sheet music."));
        TextView messages = home.findViewById(R.id.quickmenu_messages_button).findViewById(R.id.quickmenu_notification_count_textview);
        // contentEquals compares with the CharSequence that getText returns; the count updates
        // only after the server answers, so it is polled.
        waitFor(() -> "1".contentEquals(messages.getText()));
    }

    @Test
    public void eachMenuRouteOpensItsScreen() {
        // Each pair is a route and the fragment class expected in the content frame; all run in
        // order on the same activity.
        Object[][] fragmentRoutes = {
                {NAVIGATION_ITEMS.PROFILE, com.drasavel.app.ui.profile.old.ProfileCFragment.class},
                {NAVIGATION_ITEMS.RESOURCES, CollectionsCFragment.class},
                {NAVIGATION_ITEMS.INBOX, InboxMsgCFragment.class},
                {NAVIGATION_ITEMS.PEOPLE, PeopleCFragment.class},
        };
        for (Object[] route : fragmentRoutes) {
            home.navigateTo((NAVIGATION_ITEMS) route[0]);
            assertEquals(route[1], content().getClass());
        }
        Bundle group = new Bundle();
        // Groups take the id as a long under "RealmIDLong", grades as an int under "RealmID"; each
        // route reads its own key type.
        group.putLong("RealmIDLong", 401);
        home.navigateToWithArgs(NAVIGATION_ITEMS.GROUP, group);
        assertEquals(GroupPagerCFragment.class, content().getClass());
        Bundle grades = new Bundle();
        grades.putInt("RealmID", 301);
        home.navigateToWithArgs(NAVIGATION_ITEMS.GRADES, grades);
        assertEquals(MyGradesCFragment.class, content().getClass());

        Object[][] activityRoutes = {
                {NAVIGATION_ITEMS.CALENDAR, CalendarActivity.class},
                {NAVIGATION_ITEMS.SETTINGS, AppSettingsActivity.class},
                {NAVIGATION_ITEMS.CHILDREN, ParentWebView.class},
        };
        for (Object[] route : activityRoutes) {
            home.navigateTo((NAVIGATION_ITEMS) route[0]);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns from the shadow's queue, so
            // each check sees only the activity started by its own navigation.
            assertEquals(((Class<?>) route[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theCourseListOpensTheTappedCourse() throws Exception {
        home.navigateToSubmenu(NAVIGATION_SUBMENU_ITEMS.SECTIONLIST);
        shadowOf(Looper.getMainLooper()).idle();
        ListView courses = home.getSupportFragmentManager()
                .findFragmentByTag(SlidingMenuSectionFragment.FRAGMENT_TAG).getView().findViewById(R.id.generic_list_listview);
        waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() > 0);
        // The first row is the first course the server returns, which the final wait expects to be
        // titled "Music".
        courses.performItemClick(courses.getChildAt(0), 0, courses.getAdapter().getItemId(0));
        assertEquals(SectionPagerCFragment.class, content().getClass());
        waitFor(() -> shows(home.getWindow().getDecorView(), "Music"));
    }

    @Test
    public void peopleShowsNoActionBarListAndUpcomingOfTheNextRecentOpensItsPage() {
        home.navigateTo(NAVIGATION_ITEMS.PEOPLE);
        content();
        // People leaves the action bar in standard mode, without the list navigation that Recent
        // installs.
        assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, home.getActionBar().getNavigationMode());

        home.navigateTo(NAVIGATION_ITEMS.RECENT);
        Fragment recent = content();
        home.getActionBar().setSelectedNavigationItem(1); // Upcoming: the listener of the Recent shown
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting item 1 in the action bar's list moves the Recent pager to page 1.
        assertEquals(1, ((ViewPager) recent.getView().findViewById(R.id.pagerActivityViewPager)).getCurrentItem());
    }

    @Test
    public void theGroupAndGradeListsBackButtonLeadsBackToTheMainMenu() {
        for (NAVIGATION_SUBMENU_ITEMS list : new NAVIGATION_SUBMENU_ITEMS[]{NAVIGATION_SUBMENU_ITEMS.GROUPLIST, NAVIGATION_SUBMENU_ITEMS.GRADELIST}) {
            home.navigateToSubmenu(list);
            shadowOf(Looper.getMainLooper()).idle();
            // The back button lives in whichever list fragment currently fills the drawer frame.
            home.getSupportFragmentManager().findFragmentById(R.id.menuDrawerFrame).getView()
                    .findViewById(R.id.slidingPageBackBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After back, the drawer frame holds the main menu fragment again, for both the group
            // and the grade list.
            assertEquals(OldSlidingMenuFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.menuDrawerFrame).getClass());
        }
    }

    @Test
    public void logoutAsksFirstThenSignsOutAndRestarts() {
        home.navigateTo(NAVIGATION_ITEMS.LOGOUT);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Logout goes through a confirmation dialog; only its positive button signs out.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(home.isFinishing());
        // Logging out finishes this activity and starts StartupActivity.
        assertEquals(StartupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
