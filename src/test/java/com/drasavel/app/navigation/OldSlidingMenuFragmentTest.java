/*
 * Tests the home drawer fragment for the signed-in user from SignedInTest, hosted in a bare Host
 * activity that records each navigation request instead of acting on it. openDrawer clears the
 * cache and commits the drawer synchronously, so its view exists before a test runs. The tests
 * read menu rows and quick-menu counts as they load from the StubServer, open the requests panel,
 * and accept or ignore requests while checking both the on-screen list and the server's stored
 * data.
 */
package com.drasavel.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.navigation.OnNavigationItemSelectedListener.NAVIGATION_ITEMS;
import com.drasavel.app.navigation.OnNavigationItemSelectedListener.NAVIGATION_SUBMENU_ITEMS;
import com.drasavel.app.navigation.widget.QuickMenu;
import com.drasavel.app.persistence.CacheManager;
import com.drasavel.app.ui.requests.RequestsFragment;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home drawer (OldSlidingMenuFragment) for lisa, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldSlidingMenuFragmentTest extends SignedInTest {

    /** A host like BaseActivity: it records where the drawer asks to go. */
    public static class Host extends FragmentActivity implements OnNavigationItemSelectedListener {
        /**
         * Items are recorded in call order; bundles passed to navigateToWithArgs are dropped, so
         * only the target is checked.
         */
        final List<Object> visited = new ArrayList<>();

        public void navigateTo(NAVIGATION_ITEMS item) {
            visited.add(item);
        }

        public void navigateToWithArgs(NAVIGATION_ITEMS item, Bundle args) {
            visited.add(item);
        }

        public void navigateToSubmenu(NAVIGATION_SUBMENU_ITEMS item) {
            visited.add(item);
        }
    }

    private Host host;
    private OldSlidingMenuFragment drawer;

    @Before
    public void openDrawer() throws Exception {
        CacheManager.getInstance().clear();
        host = Robolectric.buildActivity(Host.class).setup().get();
        drawer = OldSlidingMenuFragment.newInstance();
        // commitNow attaches the drawer and creates its view before this method returns, so tests
        // can read drawer.getView() directly.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer, OldSlidingMenuFragment.TAG).commitNow();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView, so rows are read even when the list
            // is not laid out; menu rows keep their title in nav_menu_title and panel rows fall
            // back to android.R.id.text1.
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.nav_menu_title);
            texts.add((text != null ? text : (TextView) row.findViewById(android.R.id.text1)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsLisasMenuAndRoutesATapToTheHost() throws Exception {
        ListView menu = drawer.getView().findViewById(R.id.menu_items);
        // Her profile row shows her name; no Children (she has no child_uids); People (her directory is public).
        List<String> expected = List.of("Lisa Simpson", "Recent activity", "Courses", "Groups", "Resources", "Grades",
                "Calendar", "People", "Settings", "Log out");
        // The rows come from the server's answer, so the list is polled until it equals the
        // expected order.
        waitFor(() -> rowTexts(menu).equals(expected));

        // Positions come from the expected list, with Calendar at 6 and Courses at 2; a null view
        // is enough for the click to reach the listener.
        menu.performItemClick(null, expected.indexOf("Calendar"), menu.getAdapter().getItemId(expected.indexOf("Calendar")));
        menu.performItemClick(null, expected.indexOf("Courses"), menu.getAdapter().getItemId(expected.indexOf("Courses")));
        // Calendar goes straight to a route, while Courses opens the course submenu instead.
        assertEquals(List.of(NAVIGATION_ITEMS.CALENDAR, NAVIGATION_SUBMENU_ITEMS.SECTIONLIST), host.visited);
    }

    @Test
    public void quickMenuShowsTheServersCountsAndOpensItsPanels() throws Exception {
        QuickMenu quickMenu = drawer.getView().findViewById(R.id.quickMenu);
        // lisa: 1 unread message, 2 requests (Milhouse's friend request, the Science Fair invitation), 2 unseen notifications.
        waitFor(() -> List.of("1", "2", "2").equals(List.of(count(quickMenu, 0), count(quickMenu, 1), count(quickMenu, 2))));

        quickMenu.getItem(1).performClick();
        waitFor(() -> {
            Fragment panel = drawer.getChildFragmentManager().findFragmentByTag(RequestsFragment.TAG);
            return panel != null && panel.getView() != null
                    && rowTexts(panel.getView().findViewById(R.id.nav_panel_list))
                    .equals(List.of("Friend request from Milhouse Van Houten", "Invitation to join Science Fair"));
        });
        // While the requests panel is open, its container is visible and the main menu list is
        // disabled.
        assertEquals(View.VISIBLE, drawer.getView().findViewById(R.id.fragment_container).getVisibility());
        assertTrue(!drawer.getView().findViewById(R.id.menu_items).isEnabled());
    }

    @Test
    public void aTappedRequestIsAcceptedOrIgnoredAndTheCountFollows() throws Exception {
        QuickMenu quickMenu = drawer.getView().findViewById(R.id.quickMenu);
        waitFor(() -> "2".equals(count(quickMenu, 1)));
        quickMenu.getItem(1).performClick();
        settle();
        ListView list = drawer.getChildFragmentManager().findFragmentByTag(RequestsFragment.TAG).getView().findViewById(R.id.nav_panel_list);
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is the second request; a null view is passed, with the position also used as the
        // id.
        list.performItemClick(null, 1, 1); // the Science Fair invitation
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rowTexts(list).equals(List.of("Friend request from Milhouse Van Houten")) && "1".equals(count(quickMenu, 1)));
        // Accepting the group invitation adds user 101 to group 402's members on the server.
        assertTrue(server.find("groups", "id", "402").getAsJsonArray("members").contains(new JsonPrimitive(101)));

        list.performItemClick(null, 0, 0);
        // The negative button ignores the friend request, which deletes it on the server without
        // making the users friends.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // With no requests left the badge is hidden, so count() returns "" rather than "0".
        waitFor(() -> list.getAdapter().getCount() == 0 && "".equals(count(quickMenu, 1)));
        assertEquals(0, server.list("friend_requests").size());
        assertTrue(!server.find("users", "id", "101").has("friend_uids"));
    }

    private static String count(QuickMenu quickMenu, int index) {
        TextView count = quickMenu.getItem(index).findViewById(R.id.quickmenu_notification_count_textview);
        // A hidden badge reads as "", so callers compare with "" for no count.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }
}
