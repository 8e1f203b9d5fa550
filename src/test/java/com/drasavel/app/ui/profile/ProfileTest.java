/*
 * Robolectric tests, run as a signed-in user through SignedInTest, for the profile screen and the
 * school page it links to. showProfile hosts a ProfileCFragment in a bare FragmentActivity, and
 * each profile test then inspects the fragment's header, its pager tabs or the child fragments
 * those tabs create. The badges test also replays the web view's cookie against the same server to
 * check which badges that session is shown.
 */
package com.drasavel.app.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.drasavel.app.NoNativeGif;
import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.ui.profile.old.ProfileCFragment;
import com.drasavel.app.ui.school.SchoolPagerActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** BaseActivity's PROFILE: a user's profile page (old.ProfileCFragment), its tabs, and the school page it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = NoNativeGif.class)
public class ProfileTest extends SignedInTest {

    /**
     * Walks the view tree depth first and joins the text of every TextView, each followed by a
     * newline, so tests can check content with contains() without depending on the layout. Views
     * that are neither TextView nor ViewGroup add nothing. For example, a group holding TextViews
     * "a" and "b" yields "a\nb\n".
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

    /** The profile as BaseActivity's PROFILE route puts it in its content frame (framework action bar). */
    private static ProfileCFragment showProfile(FragmentActivity[] host, long userId) {
        // The theme is set before setup() because setup() runs onCreate, where the window and its
        // framework action bar are built. The tests later need a non-null getActionBar().
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
        // host is a one-slot out parameter, so the caller gets the activity as well as the
        // returned fragment.
        host[0] = controller.setup().get();
        ProfileCFragment profile = new ProfileCFragment();
        Bundle args = new Bundle();
        args.putLong("RealmIDLong", userId);
        profile.setArguments(args);
        // commitNow attaches the fragment synchronously, and settle() runs before returning so
        // callers see the finished view.
        host[0].getSupportFragmentManager().beginTransaction().replace(android.R.id.content, profile).commitNow();
        settle();
        return profile;
    }

    @Test
    public void theOwnProfileShowsNameSchoolAndBadgesTab() {
        FragmentActivity[] host = new FragmentActivity[1];
        View view = showProfile(host, 101).getView();

        assertEquals("Lisa Simpson", ((TextView) view.findViewById(R.id.containerTwoHeaderTV)).getText().toString());
        TextView school = (TextView) view.findViewById(R.id.containerTwoHeaderSecondaryTV);
        assertEquals("Springfield Elementary", school.getText().toString());
        ViewPager pager = (ViewPager) view.findViewById(R.id.pagerActivityViewPager);
        // The pager's adapter and the action bar's navigation items are both expected to hold
        // three tabs for this user, so the two must stay in step.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, host[0].getActionBar().getNavigationItemCount());

        // Clicking the school line must start SchoolPagerActivity with the school's id 11 under
        // the same "RealmIDLong" key the profile itself uses.
        school.performClick();
        Intent opened = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(SchoolPagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(11L, opened.getLongExtra("RealmIDLong", 0));
    }

    @Test
    public void anotherUsersProfileHasNoBadgesTab() {
        FragmentActivity[] host = new FragmentActivity[1];
        View view = showProfile(host, 102).getView();

        assertEquals("Milhouse Van Houten", ((TextView) view.findViewById(R.id.containerTwoHeaderTV)).getText().toString());
        // With another user's id the pager holds two tabs, one fewer than on user 101's profile.
        assertEquals(2, ((ViewPager) view.findViewById(R.id.pagerActivityViewPager)).getAdapter().getCount());
    }

    @Test
    public void theInfoTabShowsTheServersProfileFields() {
        FragmentActivity[] host = new FragmentActivity[1];
        ProfileCFragment profile = showProfile(host, 101);
        ((ViewPager) profile.getView().findViewById(R.id.pagerActivityViewPager)).setCurrentItem(1);
        settle();

        ProfileInfoFragment info = null;
        for (Fragment child : profile.getChildFragmentManager().getFragments()) {
            if (child instanceof ProfileInfoFragment) {
                info = (ProfileInfoFragment) child;
            }
        }
        String shown = texts(info.getView());
        // The whole collected text is the assertion message, so a failure prints what was actually
        // shown.
        assertTrue(shown, shown.contains("lisa@springfield.example"));
        assertTrue(shown, shown.contains("Second chair, baritone saxophone."));
        assertTrue(shown, shown.contains("Jazz, vegetarian cooking"));
    }

    @Test
    public void theBadgesTabLoadsTheBadgesPageWithTheUsersWebSession() throws Exception {
        FragmentActivity[] host = new FragmentActivity[1];
        ProfileCFragment profile = showProfile(host, 101);
        // The tab is chosen through the action bar's navigation, not the pager, so this also
        // checks that the selection reaches the pager.
        host[0].getActionBar().setSelectedNavigationItem(2);
        settle();

        String page = "http://" + server.host() + "/mobile/user/101/badges";
        WebView webView = null;
        for (Fragment child : profile.getChildFragmentManager().getFragments()) {
            if (child instanceof BadgesFragment) {
                webView = find(child.getView(), WebView.class);
            }
        }
        assertEquals(page, webView.getUrl());
        // The cookie the web view's session left in CookieManager is sent on a plain connection.
        // The page must then list a badge this user holds and omit one they do not.
        String cookie = CookieManager.getInstance().getCookie(page);
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        String shown = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(shown, shown.contains("Honor Roll") && !shown.contains("Science Fair"));
    }

    @Test
    public void theSchoolPageShowsTheSchool() {
        // The school page is opened directly with the same extra the profile click produced, and
        // its fragment is looked up by its tag.
        Intent intent = new Intent().putExtra("RealmIDLong", 11L);
        intent.setClassName("com.drasavel.app", SchoolPagerActivity.class.getName());
        SchoolPagerActivity activity = Robolectric.buildActivity(SchoolPagerActivity.class, intent).setup().get();
        settle();

        View view = activity.getSupportFragmentManager().findFragmentByTag("SchoolPagerCFragment").getView();
        assertEquals("Springfield Elementary", ((TextView) view.findViewById(R.id.containerTwoHeaderTV)).getText().toString());
    }
}
