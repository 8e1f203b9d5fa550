/*
 * Tests the drawer's course list fragment against its own StubServer, hosted in a bare Host
 * activity that records navigation requests. Before each test the server starts, ServerConfig is
 * pointed at it and RemoteExecutor is reset; open then stores the given account, adds the fragment
 * and waits for its first refresh to end. courses reads row titles from the adapter, and join
 * drives the join-by-code dialog and returns the toast it produces, so tests check both the
 * message and the refreshed list.
 */
package com.drasavel.app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.ui.BaseFragment;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The drawer's course list (SlidingMenuSectionFragment) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuSectionFragmentTest {

    /** Stands for BaseActivity: hosts the fragment and records where a tap navigates. */
    public static class Host extends FragmentActivity
            implements OnNavigationItemSelectedListener, BaseFragment.OnCloseListener {
        /**
         * Each entry is {item, args}, with args null for navigateTo, so a test can check both the
         * target and its bundle.
         */
        final List<Object[]> navigated = new ArrayList<>();

        @Override
        public void navigateTo(NAVIGATION_ITEMS item) {
            navigated.add(new Object[]{item, null});
        }

        @Override
        public void navigateToWithArgs(NAVIGATION_ITEMS item, Bundle args) {
            navigated.add(new Object[]{item, args});
        }

        /**
         * Submenu and close requests are ignored; none of these tests checks them.
         */
        @Override
        public void navigateToSubmenu(NAVIGATION_SUBMENU_ITEMS item) {
        }

        @Override
        public void onFragmentClose(Fragment fragment) {
        }
    }

    private StubServer server;
    private Host host;
    private SlidingMenuSectionFragment fragment;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        RemoteExecutor.reset();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void open(String token, String secret, long userId) throws InterruptedException {
        // The account is stored before the activity is built, so the fragment's first load uses
        // these credentials.
        UserManager.getInstance().storeAccount("Drasavel", secret, token);
        UserManager.getInstance().setUserId(userId);
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = SlidingMenuSectionFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The refresh spinner stopping marks the end of the first load, after which the list can
        // be read.
        waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout)
                host.findViewById(R.id.generic_list_refresh_layout)).isRefreshing());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private List<String> courses() {
        ListView list = host.findViewById(R.id.generic_list_listview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.realm_item_title)).getText().toString());
        }
        return titles;
    }

    /** Opens the join dialog from the header button, types the code and presses Join; waits for the toast. */
    private String join(String code) throws InterruptedException {
        // Resetting first keeps a toast from an earlier join from satisfying the wait below
        // straight away.
        ShadowToast.reset();
        host.findViewById(R.id.slidingPageJoinImgBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.enrollment_access_code)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsTheUsersCoursesAndATapOpensTheSection() throws Exception {
        open("tok-lisa", "sec-lisa", 101);

        // The second row, "Science", carries id 302.
        assertEquals(List.of("Music", "Science"), courses());
        ListView list = host.findViewById(R.id.generic_list_listview);
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));

        assertEquals(1, host.navigated.size());
        assertEquals(OnNavigationItemSelectedListener.NAVIGATION_ITEMS.SECTION, host.navigated.get(0)[0]);
        // A section tap navigates with the course id as a long under "RealmIDLong".
        assertEquals(302L, ((Bundle) host.navigated.get(0)[1]).getLong("RealmIDLong"));
    }

    @Test
    public void aGoodCodeJoinsTheCourseOrAsksForApproval() throws Exception {
        open("tok-lisa", "sec-lisa", 101);
        assertEquals(View.VISIBLE, host.findViewById(R.id.slidingPageJoinImgBtn).getVisibility());

        assertEquals(host.getString(R.string.str_ro_enrollment_accesscode_active_course), join("ART-303"));
        // The join alone does not update the list; onRefresh reloads it from the server.
        fragment.onRefresh();
        waitFor(() -> courses().contains("Art"));

        assertEquals(host.getString(R.string.str_ro_enrollment_accesscode_pending_course), join("ORCH-304"));
        fragment.onRefresh();
        // Three courses after the pending join means the course awaiting approval is not listed,
        // which the next assert confirms.
        waitFor(() -> courses().size() == 3);
        assertEquals(List.of("Music", "Science", "Art"), courses());
    }

    @Test
    public void aBadCodeIsDenied() throws Exception {
        open("tok-lisa", "sec-lisa", 101);

        assertEquals(host.getString(R.string.str_ro_enrollment_accesscode_denied), join("NOT-A-CODE"));
        // A denied code leaves the course list unchanged.
        assertEquals(List.of("Music", "Science"), courses());
    }

    @Test
    public void aSchoolThatDoesNotLetUsersJoinByCodeShowsNoJoinButton() throws Exception {
        // User 201's school does not allow joining by code, so the header hides the join button,
        // and with no courses the empty-list text shows.
        open("tok-nelson", "sec-nelson", 201);

        assertEquals(View.GONE, host.findViewById(R.id.slidingPageJoinImgBtn).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.generic_list_empty_list_text_view).getVisibility());
    }
}
