package com.drasavel.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home drawer (OldSlidingMenuFragment) for lisa, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OldSlidingMenuFragmentTest extends SignedInTest {

    /** A host like BaseActivity: it records where the drawer asks to go. */
    public static class Host extends FragmentActivity implements OnNavigationItemSelectedListener {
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
        waitFor(() -> rowTexts(menu).equals(expected));

        menu.performItemClick(null, expected.indexOf("Calendar"), menu.getAdapter().getItemId(expected.indexOf("Calendar")));
        menu.performItemClick(null, expected.indexOf("Courses"), menu.getAdapter().getItemId(expected.indexOf("Courses")));
        assertEquals(List.of(NAVIGATION_ITEMS.CALENDAR, NAVIGATION_SUBMENU_ITEMS.SECTIONLIST), host.visited);
    }

    @Test
    public void quickMenuShowsTheServersCountsAndOpensItsPanels() throws Exception {
        QuickMenu quickMenu = drawer.getView().findViewById(R.id.quickMenu);
        // lisa: 1 unread message, 1 invitation (Science Fair), 2 unseen notifications.
        waitFor(() -> List.of("1", "1", "2").equals(List.of(count(quickMenu, 0), count(quickMenu, 1), count(quickMenu, 2))));

        quickMenu.getItem(1).performClick();
        waitFor(() -> {
            Fragment panel = drawer.getChildFragmentManager().findFragmentByTag(RequestsFragment.TAG);
            return panel != null && panel.getView() != null
                    && rowTexts(panel.getView().findViewById(R.id.nav_panel_list)).equals(List.of("Invitation to join Science Fair"));
        });
        assertEquals(View.VISIBLE, drawer.getView().findViewById(R.id.fragment_container).getVisibility());
        assertTrue(!drawer.getView().findViewById(R.id.menu_items).isEnabled());
    }

    private static String count(QuickMenu quickMenu, int index) {
        TextView count = quickMenu.getItem(index).findViewById(R.id.quickmenu_notification_count_textview);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }
}
