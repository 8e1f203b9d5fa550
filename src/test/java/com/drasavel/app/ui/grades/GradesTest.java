/*
 * Drives MyGradesActivity and AllSectionsForGradesActivity against the stub data and checks
 * GradesStringProvider.formatGrade directly. gradebook() starts MyGradesActivity with the section
 * id as "RealmID". It polls until the userGradeViewLL container has children, then flattens each
 * child row into text with texts(). The second test switches the stored account before building
 * the activity, so the gradebook is loaded for that user.
 */
package com.drasavel.app.ui.grades;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.SignedInTest;
import com.drasavel.app.account.UserManager;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.util.apihelpers.gradeFormatters.GradeScaleInfo;
import com.drasavel.app.util.apihelpers.gradeFormatters.GradeScaleLevel;
import com.drasavel.app.util.apihelpers.gradeFormatters.GradesStringProvider;
import com.drasavel.app.util.apihelpers.gradeFormatters.GradingScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A section's gradebook (MyGradesActivity → MyGradesFragment → GradesUSOResourcev3) and its grade formatting. */
@RunWith(RobolectricTestRunner.class)
public class GradesTest extends SignedInTest {

    /**
     * Each expected row is the texts of its TextViews joined by " | ", trimmed. An empty middle
     * view shows as "|  |". In section 301, 90% meets the letter scale's A level and is shown as
     * "A (90%)".
     */
    @Test
    public void sectionGradebookShowsCourseGradePeriodCategoryAndItemsThroughTheLetterScale() throws Exception {
        assertEquals(Arrays.asList("COURSE GRADE |  | A (90%) |", "SPRING |  | A (90%) |", "Homework | A (90%) |",
                "Practice log, week 1 | A (90%) |", "NO GRADING PERIOD |  | N/A |", "Homework | N/A |"), gradebook(301));
    }

    @Test
    public void aGradeOutsideTheSectionsCategoriesLeavesTheRestOfTheGradebook() throws Exception {
        // Switching to user 203 and resetting RemoteExecutor happen before gradebook() builds the
        // activity.
        UserManager.getInstance().storeAccount("Drasavel", "sec-jimbo", "tok-jimbo");
        UserManager.getInstance().setUserId(203);
        RemoteExecutor.reset();

        // Section 305 yields only the course and period rows at 40%, with no category or item
        // rows, and the rows after them are still present.
        assertEquals(Arrays.asList("COURSE GRADE |  | 40% |", "SPRING |  | 40% |", "NO GRADING PERIOD |  | N/A |"), gradebook(305));
    }

    private static List<String> gradebook(int section) throws Exception {
        // The section id goes in as an int extra, alongside a CourseAdminID of 0.
        Intent intent = new Intent().putExtra("RealmID", section).putExtra("CourseAdminID", 0);
        MyGradesActivity activity = Robolectric.buildActivity(MyGradesActivity.class, intent).setup().get();
        ViewGroup gradebook = null;
        // Up to 100 rounds of idle plus 50 ms, about five seconds. The loop stops as soon as the
        // container exists and has at least one row.
        for (int i = 0; i < 100 && (gradebook == null || gradebook.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            gradebook = activity.findViewById(R.id.userGradeViewLL);
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < gradebook.getChildCount(); i++) {
            // Trimming drops the final trailing space, so "A (90%) | " becomes "A (90%) |".
            rows.add(texts(gradebook.getChildAt(i)).trim());
        }
        return rows;
    }

    @Test
    public void aCourseOfTheGradeListOpensItsGradebook() {
        AllSectionsForGradesActivity list = Robolectric.buildActivity(AllSectionsForGradesActivity.class).setup().get();
        // Lets the section list load before its first row is clicked.
        settle();
        ((ListView) list.findViewById(R.id.realm_list)).performItemClick(null, 0, 0); // Music

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(MyGradesActivity.class.getName(), opened.getComponent().getClassName());
        // Position 0 is the Music section, whose id is 301.
        assertEquals(301, opened.getIntExtra("RealmID", 0));
    }

    @Test
    public void gradesFormatByOverrideThenScaleThenPoints() {
        GradeScaleInfo letters = new GradeScaleInfo(GradingScaleType.GRADING_SCALE_TYPE_SCALE, false,
                Arrays.asList(new GradeScaleLevel("A", 90), new GradeScaleLevel("B", 80), new GradeScaleLevel("F", 0)));
        GradeScaleInfo hiddenLetters = new GradeScaleInfo(GradingScaleType.GRADING_SCALE_TYPE_SCALE, true, letters.levels);
        GradeScaleInfo points = new GradeScaleInfo(GradingScaleType.GRADING_SCALE_TYPE_POINTS, false,
                Arrays.asList(new GradeScaleLevel(null, 4), new GradeScaleLevel(null, 2)));

        // An override string wins even when a numeric grade is given.
        assertEquals("Incomplete", GradesStringProvider.formatGrade(95.0, null, letters, "Incomplete", "N/A", null));
        // With no grade and no override, the fallback text is returned.
        assertEquals("N/A", GradesStringProvider.formatGrade(null, null, letters, null, "N/A", null));
        // 89.99 falls below A's cutoff of 90, so it gets B, and the percent is kept in
        // parentheses.
        assertEquals("B (89.99%)", GradesStringProvider.formatGrade(89.99, null, letters, null, "N/A", null));
        // The hidden scale shows only the letter: 45 out of a maximum of 50 is 90%, which meets A.
        assertEquals("A", GradesStringProvider.formatGrade(45.0, null, hiddenLetters, null, "N/A", 50.0));
        // On a points scale, 75% of the top level 4 gives 3, shown as "3 / 4".
        assertEquals("3 / 4", GradesStringProvider.formatGrade(75.0, null, points, null, "N/A", null));
        // With no scale but a maximum of 8, the raw 7 is shown over the maximum.
        assertEquals("7 / 8", GradesStringProvider.formatGrade(7.0, null, null, null, "N/A", 8.0));
        // With neither a scale nor a maximum, the grade is shown as a plain percent.
        assertEquals("82.5%", GradesStringProvider.formatGrade(82.5, null, null, null, "N/A", null));
    }

    /**
     * A TextView yields its text plus " | ". A ViewGroup concatenates its children depth-first, in
     * child order. Any other view yields an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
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
}
