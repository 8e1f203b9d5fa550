/*
 * Opens the calendar, waits for its feed list to fill, and clicks the row whose event title is
 * "Practice log, week 1". It then checks that the started intent targets GradedItemPagerActivity
 * with that assignment's comment-on id and realm id. The list fills only after work off the main
 * thread, so a polling helper alternates between draining the main looper and sleeping.
 */
package com.drasavel.app.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.restapi.legacy.services.model.EventObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The calendar's upcoming events: tapping an assignment's event opens the assignment its details name. */
@RunWith(RobolectricTestRunner.class)
public class UpcomingAssignmentTest extends SignedInTest {

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper between checks.
     * On timeout it returns without failing, so the assertion that follows reports the problem.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs any tasks posted during the final sleep, or after the condition first
        // held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingAnAssignmentsEventOpensTheAssignment() throws Exception {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        waitFor(() -> calendar.findViewById(R.id.feed_list) != null
                && ((ListView) calendar.findViewById(R.id.feed_list)).getAdapter().getCount() > 0);
        ListView events = calendar.findViewById(R.id.feed_list);
        int row = 0;
        // The loop has no bound: it relies on that event being in the list and stops at the first
        // row with that exact title.
        while (!"Practice log, week 1".equals(((EventObject) events.getAdapter().getItem(row)).getTitle())) {
            row++;
        }

        events.performItemClick(null, row, row);

        // The one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it must be stored when first
        // seen rather than fetched again.
        waitFor(() -> (opened[0] = shadowOf(calendar).getNextStartedActivity()) != null);
        assertEquals("com.drasavel.app.ui.courses.GradedItemPagerActivity", opened[0].getComponent().getClassName());
        assertEquals(605, opened[0].getLongExtra("CommentOnID", 0));
        assertEquals(301, opened[0].getLongExtra("RealmIDLong", 0));
    }
}
