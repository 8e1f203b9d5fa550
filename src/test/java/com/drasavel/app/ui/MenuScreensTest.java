/*
 * Drives several home-menu screens against a local StubServer, signed in as user 101 unless a test
 * switches to user 103. Fragments are hosted in a bare FragmentActivity, and waitFor polls the
 * main looper until a screen's load returns. rows and texts then turn list rows into strings built
 * from every TextView. Other tests start an activity directly and check the intent it starts, the
 * saved preference, or the web view's URL and cookie.
 */
package com.drasavel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavel.app.AppSettingsActivity;
import com.drasavel.app.R;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.ui.grades.MyGradesCFragment;
import com.drasavel.app.ui.grades.finalgrades.FinalGradesActivity;
import com.drasavel.app.ui.people.PeopleCFragment;
import com.drasavel.app.ui.profile.old.ProfileActivity;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home menu's Resources, People, Grades, Settings and Children screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
        signIn("tok-lisa", "sec-lisa", 101);
    }

    private static void signIn(String token, String secret, long userId) {
        // This runs from @Before and again when a test switches to user 103, so the executor is
        // reset every time the stored credentials change.
        RemoteExecutor.reset();
        UserManager.getInstance().storeAccount("Drasavel", secret, token);
        UserManager.getInstance().setUserId(userId);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the screen's load came back), for at most 5 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of idling and a 50 ms sleep, about 5 s. It returns without failing on
        // timeout, so the caller's assertions report a load that never came; the last idle runs
        // tasks posted during the final sleep.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously under the content view, so its views exist
        // when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The rows the list shows, each as its texts joined by " | ". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so rows off screen
            // are included too; the cast requires every row to be a ViewGroup.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            rows.add(texts(row).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // A TextView gives its text followed by " | ", and a group gives its descendants'
            // texts in order, so a title and a type become "Home | Collection | " before rows
            // trims the trailing space.
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    private static List<String> shownRows(FragmentActivity activity) throws InterruptedException {
        // The list may be missing or empty until the server answers, so both must hold before the
        // rows are read.
        waitFor(() -> list(activity) != null && list(activity).getAdapter().getCount() > 0);
        return rows(list(activity));
    }

    private static ListView list(FragmentActivity activity) {
        return activity.findViewById(R.id.realm_list);
    }

    @Test
    public void resourcesListTheUsersCollectionsAndSchoolAppsAndOpenACollection() throws Exception {
        CollectionsCFragment resources = new CollectionsCFragment();
        FragmentActivity activity = host(resources);

        List<String> shown = shownRows(activity);
        assertEquals(List.of("Home | Collection |", "Music Theory Flashcards | App |"), shown);

        ListView list = list(activity);
        // Row 0 opens the Home collection as a child fragment in collections_container; idling
        // lets that transaction commit before it is looked up.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        CollectionResourceFragment opened = (CollectionResourceFragment)
                resources.getChildFragmentManager().findFragmentById(R.id.collections_container);
        ListView collection = opened.getView().findViewById(R.id.realm_list);
        waitFor(() -> collection.getAdapter().getCount() > 0);
        assertEquals(List.of("Scales cheat sheet | document |"), rows(collection));
        // With a collection open, the menu fragment handles the back press itself and returns
        // true.
        assertTrue(resources.handleBackPressed());
    }

    @Test
    public void aGroupsResourcesTabListsTheGroupsResources() throws Exception {
        CollectionResourceFragment tab = CollectionResourceFragment.newInstance();
        Bundle options = new Bundle();
        // APICallMethod 2 together with RealmName "groups" and RealmIDLong 401 makes the tab list
        // group 401's resources rather than the user's collections.
        options.putSerializable("APICallMethod", 2);
        options.putString("RealmName", "groups");
        options.putLong("RealmIDLong", 401);
        tab.setArguments(options);

        assertEquals(List.of("Jazz standards list | link |"), shownRows(host(tab)));
    }

    @Test
    public void peopleListTheSchoolsPeople() throws Exception {
        List<String> shown = shownRows(host(new PeopleCFragment()));

        assertEquals(List.of("Lisa Simpson | lisa@springfield.example |",
                "Milhouse Van Houten | milhouse@springfield.example |",
                "Marge Simpson | marge@springfield.example |"), shown);
    }

    @Test
    public void aTappedPersonOpensTheirProfile() throws Exception {
        FragmentActivity activity = host(new PeopleCFragment());
        shownRows(activity);
        // Position 1 is the second row, so the tap must start ProfileActivity with that person's
        // id, 102, as a long extra.
        list(activity).performItemClick(null, 1, 1); // Milhouse

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(102L, opened.getLongExtra("RealmIDLong", 0));
    }

    @Test
    public void gradesShowLisasGradesOfTheSectionOpenedFromTheGradeList() throws Exception {
        MyGradesCFragment grades = new MyGradesCFragment();
        Bundle args = new Bundle();
        args.putInt("RealmID", 301);
        args.putInt("CourseAdminID", 0);
        grades.setArguments(args);

        ViewGroup gradebook = host(grades).findViewById(R.id.userGradeViewLL);
        waitFor(() -> gradebook.getChildCount() > 0);
        // Child 1 is the grading period row and child 3 is the first graded item; the other
        // children are not checked.
        assertEquals("SPRING |  | A (90%) |", texts(gradebook.getChildAt(1)).trim());
        assertEquals("Practice log, week 1 | A (90%) |", texts(gradebook.getChildAt(3)).trim());
    }

    @Test
    public void theTeachersFinalGradesHeaderOpensEachEnrollmentsFinalGrades() throws Exception {
        signIn("tok-marge", "sec-marge", 103);
        MyGradesCFragment grades = new MyGradesCFragment();
        Bundle args = new Bundle();
        args.putInt("RealmID", 306);
        // User 103 with section 306 and CourseAdminID 1 gets the course admin's gradebook, whose
        // first child is the FINAL GRADES header that the click below uses.
        args.putInt("CourseAdminID", 1);
        grades.setArguments(args);
        FragmentActivity activity = host(grades);
        ViewGroup gradebook = activity.findViewById(R.id.userGradeViewLL);
        waitFor(() -> gradebook.getChildCount() > 0);

        gradebook.getChildAt(0).performClick(); // the FINAL GRADES header
        Intent opened = shadowOf(activity).getNextStartedActivity();
        FinalGradesActivity finals = Robolectric.buildActivity(FinalGradesActivity.class, opened).setup().get();
        ListView list = finals.findViewById(R.id.realm_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // FinalGradesActivity's adapter holds plain strings, one per enrollment and period.
        assertEquals("Enrollment 103, Spring: 80%", list.getAdapter().getItem(0));
        assertEquals("Enrollment 103, Chorus: 80%", list.getAdapter().getItem(1));
    }

    @Test
    public void settingsOfferPushNotificationsAndSaveTheChoice() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        String key = settings.getString(R.string.pref_push_notification_off_key);
        // The default passed is true, so an unset key reads as on, and the click below must store
        // false.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(key, true));

        // row 0 is the Notifications category, row 1 its "Push notifications" switch
        list.performItemClick(null, 1, 1);

        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(key, true));
    }

    @Test
    public void parentWebViewLoadsTheParentPageWithTheSessionCookie() throws Exception {
        signIn("tok-marge", "sec-marge", 103);
        ParentWebView parent = Robolectric.buildActivity(ParentWebView.class).setup().get();
        WebView webView = parent.findViewById(R.id.webview_pv);
        String page = "http://" + server.host() + "/parent";

        // The page URL is set after setup returns, so it is polled rather than read at once.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // Robolectric's WebView fetches nothing, so the test requests the page itself with the
        // cookie the app stored for that URL; a 200 page with the parent's and child's names shows
        // the cookie carries the session.
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(page));
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The HTML is the failure message, so a failed check prints the page that came back.
            assertTrue(html, html.contains("Marge Simpson") && html.contains("<li>Lisa Simpson</li>"));
        }
    }
}
