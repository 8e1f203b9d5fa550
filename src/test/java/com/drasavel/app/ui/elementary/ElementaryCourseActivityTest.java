/*
 * The trampoline activity is launched with a section id and an app id as String extras. One test
 * checks that it starts a view intent for the app's launch link and finishes when it is resumed
 * again. The other checks that it shows its error layout without a retry button and starts
 * nothing. launch returns the controller rather than the activity, so a test can drive pause and
 * resume. await polls the main looper, because the lookup completes off the main thread.
 */
package com.drasavel.app.ui.elementary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The course-app launch trampoline (CourseMaterialRouter's course-app intent), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ElementaryCourseActivityTest extends SignedInTest {

    private static ActivityController<ElementaryCourseActivity> launch(String sectionId, String appId) {
        // Both ids are passed as Strings, including the one under "RealmIDLong".
        Intent intent = new Intent().putExtra("RealmIDLong", sectionId).putExtra("ApplicationId", appId);
        return Robolectric.buildActivity(ElementaryCourseActivity.class, intent).setup();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensTheAppsLaunchLinkThenLeaves() throws Exception {
        ActivityController<ElementaryCourseActivity> controller = launch("301", "1502");
        ElementaryCourseActivity screen = controller.get();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("https://sheets.example/launch?section_id=301&user_id=101", started[0].getDataString());
        // Right after starting the link, the activity is still alive.
        assertFalse(screen.isFinishing());

        // back from the browser, the trampoline is done
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAppNotInstalledInTheSectionShowsTheError() throws Exception {
        // app 1501 is installed in section 301 only
        ElementaryCourseActivity screen = launch("302", "1501").get();
        await(() -> screen.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorLayout).getVisibility());
        // The error here offers no retry, and no intent is started.
        assertEquals(View.GONE, screen.findViewById(R.id.tryAgainButton).getVisibility());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
