/*
 * Drives the section page inside BaseActivity under Robolectric, signed in through SignedInTest,
 * which also supplies the server, settle() and find used here. openSection builds a home activity,
 * navigates to SECTION with a section id and returns the page fragment. It also puts the activity
 * into a one-slot array, so tests can reach its menu and the intents it starts. child finds nested
 * fragments of the page, and texts flattens what a view shows into newline-ended lines. menu and
 * post drive the action bar and the post screen, and the tests check the header, each tab,
 * rotation, back handling and posting.
 */
package com.drasavel.app.ui.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.navigation.BaseActivity;
import com.drasavel.app.navigation.OnNavigationItemSelectedListener.NAVIGATION_ITEMS;
import com.drasavel.app.ui.NewPostActivity;
import com.drasavel.app.ui.UpdatesFragment;
import com.drasavel.app.ui.calendar.UpcomingFragment;
import com.drasavel.app.ui.school.SchoolPagerActivity;
import com.drasavel.app.util.RemoteExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** BaseActivity's SECTION: the section page (SectionPagerCFragment), its header and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class SectionPagerTest extends SignedInTest {

    /**
     * Collects the text of every TextView under the view, each followed by a newline, so a test
     * can match a whole line ending such as "Sheet music\n" with contains. ListView is checked
     * before ViewGroup because it is one. Its rows come from the adapter, one fresh view per item,
     * so every item counts even when no row has been laid out.
     */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts.append(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The section page as the drawer's course list opens it: BaseActivity's SECTION with the section's id. */
    static SectionPagerCFragment openSection(BaseActivity[] home, long id) {
        // The activity goes into home[0] because the method returns only the fragment; callers
        // pass a new one-element array.
        home[0] = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putLong("RealmIDLong", id);
        home[0].navigateToWithArgs(NAVIGATION_ITEMS.SECTION, args);
        settle();
        // Gives null if no fragment carries SectionPagerCFragment.TAG.
        return (SectionPagerCFragment) home[0].getSupportFragmentManager().findFragmentByTag(SectionPagerCFragment.TAG);
    }

    /**
     * Returns the first fragment of the given type among the parent's direct child fragments, or
     * null if there is none; fragments nested deeper are not searched.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }

    @Test
    public void theSectionPageShowsItsTitleSchoolAndMaterialsRoot() {
        BaseActivity[] home = new BaseActivity[1];
        SectionPagerCFragment page = openSection(home, 301);
        View view = page.getView();

        assertEquals("Music : Band, period 2", ((TextView) view.findViewById(R.id.section_course_name)).getText().toString());
        String materials = texts(child(page, FoldersFragment.class).getView());
        assertTrue(materials, materials.contains("Sheet music\n") && materials.contains("Concert schedule.pdf\n"));

        TextView school = view.findViewById(R.id.section_school_name);
        assertEquals("Springfield Elementary", school.getText().toString());
        // Clicking the school name must start SchoolPagerActivity with the school's id, 11, under
        // the same "RealmIDLong" key used to open the section.
        school.performClick();
        Intent opened = shadowOf(home[0]).getNextStartedActivity();
        assertEquals(SchoolPagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(11L, opened.getLongExtra("RealmIDLong", 0));
    }

    /** The page is retained over a rotation: its tab list in the action bar is the new screen's, not the old one's. */
    @Test
    public void aRotatedSectionPageListsItsTabsInTheNewScreen() {
        // The controller is kept because recreate() is called on it.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        Bundle args = new Bundle();
        args.putLong("RealmIDLong", 301);
        controller.get().navigateToWithArgs(NAVIGATION_ITEMS.SECTION, args);
        settle();
        // recreate() tears the activity down and builds a new instance, as a configuration change
        // does.
        BaseActivity rotated = controller.recreate().get();
        settle();

        Spinner tabs = find(rotated.getWindow().getDecorView(), Spinner.class);
        // The first tab, Materials, is still the selected one.
        assertEquals("Materials", ((TextView) tabs.getSelectedView()).getText().toString());
        Context context = tabs.getAdapter().getView(0, null, tabs).getContext();
        // The row's context is unwrapped through ContextWrapper layers until an Activity or a
        // plain context is reached. assertSame then fails if the rows were built with the
        // destroyed activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        assertSame(rotated, context);
    }

    @Test
    public void theUpdatesAndUpcomingTabsShowTheSectionsItems() {
        SectionPagerCFragment page = openSection(new BaseActivity[1], 301);
        ViewPager pager = page.getView().findViewById(R.id.pager);

        // Page 1 is Updates and page 2 Upcoming; each must show section 301's items and leave out
        // an item of another section.
        pager.setCurrentItem(1);
        settle();
        String updates = texts(child(page, UpdatesFragment.class).getView());
        assertTrue(updates, updates.contains("Is the concert on Friday?") && !updates.contains("Rehearsal moved"));

        pager.setCurrentItem(2);
        settle();
        String upcoming = texts(child(page, UpcomingFragment.class).getView());
        assertTrue(upcoming, upcoming.contains("Spring concert") && !upcoming.contains("Jam session"));
    }

    @Test
    public void attendanceLoadsTheSectionsAttendancePageWithTheSessionCookie() throws Exception {
        // The id goes in as an int under "RealmID", unlike the long "RealmIDLong" used to open the
        // section page.
        Intent intent = new Intent().putExtra("RealmID", 301); // as the section page's Attendance item puts it
        AttendanceWebView attendance = Robolectric.buildActivity(AttendanceWebView.class, intent).setup().get();
        settle();
        WebView webView = attendance.findViewById(R.id.web_container);
        String page = "http://" + server.host() + "/course/301/attendance";
        // The web view must have been pointed at this section's attendance page on the server's
        // host.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // The page is fetched again outside the web view, sending the cookie CookieManager keeps
        // for that URL. A 200 with only this section's roster line shows that the server accepts
        // that cookie.
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(page));
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Lisa Simpson, 2024-04-03: absent") && !html.contains("Milhouse"));
        }
    }

    /** The home shell's options menu, as the action bar builds it. */
    private static Menu menu(BaseActivity home) {
        // Invalidating and then idling the main looper makes the activity rebuild its menu before
        // the shadow's copy is read; otherwise an older menu could be read.
        home.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getOptionsMenu();
    }

    @Test
    public void musicShowsTheFooterRowsItsOptionsAllowAndNoPostItemForLisa() {
        BaseActivity[] home = new BaseActivity[1];
        SectionPagerCFragment page = openSection(home, 301);
        View materials = child(page, FoldersFragment.class).getView();
        assertEquals(View.GONE, materials.findViewById(R.id.folder_footer_assessments).getVisibility()); // Music hides them
        assertEquals(View.GONE, materials.findViewById(R.id.folder_footer_albums).getVisibility());
        // The signed-in user gets no post-assignment item in this section, so findItem gives null.
        assertNull(menu(home[0]).findItem(NewPostActivity.POST_ASSIGNMENT));

        // The assignments row opens AssignmentsFragment as a child of the page, and its view must
        // sit in section_nested_container rather than in the pager.
        materials.findViewById(R.id.folder_footer_assignments).performClick();
        settle();
        AssignmentsFragment assignments = child(page, AssignmentsFragment.class);
        assertEquals(R.id.section_nested_container, ((View) assignments.getView().getParent()).getId());
        String shown = texts(assignments.getView());
        assertTrue(shown, shown.contains("Practice log, week 1") && shown.contains("Mark the breaths in the score"));
    }

    @Test
    public void backClosesTheFolderOpenedInTheMaterials() {
        BaseActivity[] home = new BaseActivity[1];
        SectionPagerCFragment page = openSection(home, 301);
        ListView list = child(page, FoldersFragment.class).getView().findViewById(R.id.folder_list);
        // A click with a null view at position 0 opens the first folder; the id comes from the
        // adapter, so the listener gets the real item id.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0)); // Sheet music
        settle();
        // Opening the folder adds exactly one entry to the page's child back stack.
        assertEquals(1, page.getChildFragmentManager().getBackStackEntryCount());
        View pager = page.getView().findViewById(R.id.pager);
        assertEquals(View.GONE, pager.getVisibility()); // the folder shows in place of the pages

        // Back must pop that child entry and bring the pager back, leaving the activity running
        // instead of finishing it.
        home[0].onBackPressed();
        assertEquals(0, page.getChildFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertFalse(home[0].isFinishing());
    }

    /** Taps the menu item, writes the post in the post screen it opens and hands its result back. */
    private static void post(BaseActivity home, int item, String title, String body) {
        // The menu item starts the post screen. Its intent is used both to build NewPostActivity
        // and, later, to tell receiveResult which request is answered.
        menu(home).performIdentifierAction(item, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        NewPostActivity post = Robolectric.buildActivity(NewPostActivity.class, intent).setup().get();
        ((EditText) post.findViewById(R.id.newPostTitleET)).setText(title);
        ((EditText) post.findViewById(R.id.newPostBodyET)).setText(body);
        post.findViewById(R.id.newPostSendB).performClick();
        settle();
        // Hands the post screen's result code back to home with no data intent, as if the post
        // screen had finished.
        shadowOf(home).receiveResult(intent, shadowOf(post).getResultCode(), null);
        settle();
    }

    @Test
    public void margePostsAnAssignmentAndAnUpdateInChorus() {
        // Resets RemoteExecutor and switches the stored account to user 103, so the section page
        // opens as that user.
        RemoteExecutor.reset();
        UserManager.getInstance().storeAccount("Drasavel", "sec-marge", "tok-marge");
        UserManager.getInstance().setUserId(103);
        BaseActivity[] home = new BaseActivity[1];
        SectionPagerCFragment page = openSection(home, 306);

        // The new assignment must appear as a line in the Materials tab.
        post(home[0], NewPostActivity.POST_ASSIGNMENT, "Learn the alto line", "Bars 1 to 16.");
        assertTrue(texts(child(page, FoldersFragment.class).getView()).contains("Learn the alto line\n"));

        ((ViewPager) page.getView().findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        // An update is sent with an empty title, and the Updates tab, selected above, must show
        // its body as a line.
        post(home[0], NewPostActivity.POST_UPDATE, "", "Rehearsal starts at 7.");
        assertTrue(texts(child(page, UpdatesFragment.class).getView()).contains("Rehearsal starts at 7.\n"));
    }
}
