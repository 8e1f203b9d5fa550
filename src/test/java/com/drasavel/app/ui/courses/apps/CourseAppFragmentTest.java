/*
 * CourseAppFragment is hosted in a plain AppCompatActivity to check what it shows after loading a
 * section's apps. There are three outcomes: a list whose row starts a browser view intent; for a
 * section with no apps, a snackbar and the empty text; and for a refused section, a snackbar and a
 * retry button. The calls complete off the main thread, so every check first polls through await,
 * which sleeps and then idles the main looper. open stores the activity in a field so that
 * snackbarText and the started-intent checks can reach it.
 */
package com.drasavel.app.ui.courses.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A section's installed course apps (CourseAppFragment.newInstance), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseAppFragmentTest extends SignedInTest {

    private AppCompatActivity activity;

    private View open(long sectionId) {
        // The theme is set between get() and setup(), so it is in place before onCreate inflates
        // the Material views, which need a MaterialComponents theme.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        controller.setup();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CourseAppFragment.Companion.newInstance(sectionId)).commitNow();
        return activity.findViewById(android.R.id.content);
    }

    /** Runs the main thread until the condition holds (the calls run on OkHttp's threads). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after 50 rounds of 100 ms, about five seconds, without failing; the assertions
        // that follow then report the timeout.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String snackbarText() {
        // The snackbar's text view is searched for in the whole window, and the method returns
        // null until a snackbar has been shown.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void listsTheSectionsAppsAndLaunchesOne() throws Exception {
        View root = open(301);
        RecyclerView list = root.findViewById(R.id.course_app_recycler_view);
        // Waits both for the adapter to hold two apps and for two rows to be laid out, since
        // getChildAt only reads rows that are attached.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("Rhythm Lab", ((TextView) list.getChildAt(0).findViewById(R.id.course_app_title_text)).getText().toString());
        assertEquals("Sheet Music Reader", ((TextView) list.getChildAt(1).findViewById(R.id.course_app_title_text)).getText().toString());

        list.getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        // The intent is saved inside the lambda because getNextStartedActivity removes it from the
        // queue.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        // The launch link carries both the section id and the signed-in user's id as query
        // parameters.
        assertEquals("https://rhythmlab.example/launch?section_id=301&user_id=101", started[0].getDataString());
    }

    @Test
    public void aSectionWithoutAppsShowsTheIncompleteDataErrorAndTheEmptyText() throws Exception {
        View root = open(302);
        await(() -> snackbarText() != null);
        assertEquals("Error INCOMPLETE_DATA", snackbarText());
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_apps_text_view).getVisibility());
        // For an empty result, the retry button stays hidden and course_app_srl is gone, leaving
        // only the empty text.
        assertEquals(View.GONE, root.findViewById(R.id.retry_button).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.course_app_srl).getVisibility());
    }

    @Test
    public void aRefusedSectionShowsTheErrorAndRetry() throws Exception {
        // Lisa is no member of section 304: the server answers 403
        View root = open(304);
        await(() -> snackbarText() != null);
        assertEquals("Error FORBIDDEN_403", snackbarText());
        // A 403 shows retry and hides the empty text, the reverse of the empty-section case.
        assertEquals(View.VISIBLE, root.findViewById(R.id.retry_button).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.empty_apps_text_view).getVisibility());
    }
}
