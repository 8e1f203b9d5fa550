package com.drasavel.app.util.apihelpers.gradeFormatters;

import android.text.TextUtils;

import com.drasavel.app.util.apihelpers.GradesUSOResourcev3;

import java.text.DecimalFormat;

/**
 * Turns a grade into the text the gradebook shows.
 */
public final class GradesStringProvider {
    private static final DecimalFormat SCORE_FORMAT = new DecimalFormat("###.##");

    private GradesStringProvider() {
    }

    /**
     * Formats a grade.
     *
     * @param grade         the grade: an assignment's points, or a period's, category's or course's percentage
     * @param assignment    the graded assignment (null for a period, category or course grade)
     * @param scale         the grading scale in use (null when none, or a percentage scale)
     * @param gradeOverride a grade the teacher typed in, shown as it is in place of the computed one
     * @param notAvailable  what to show when there is no grade
     * @param maxPoints     the points the grade is out of (a final grade item), or null
     * @return an override if there is one; else notAvailable without a grade; else, when the grade is points
     * out of a maximum (the assignment's, or maxPoints), its percentage through a non-percentage scale or the
     * points out of the maximum; an assignment's bare points; a percentage through the scale; or the percentage
     */
    public static String formatGrade(Double grade, GradesUSOResourcev3.GradeAssignmentsObjectL assignment,
                                     GradeScaleInfo scale, String gradeOverride, String notAvailable,
                                     Double maxPoints) {
        // An override wins even when grade is null; an empty override counts as none.
        if (!TextUtils.isEmpty(gradeOverride)) {
            return gradeOverride;
        }
        if (grade == null) {
            return notAvailable;
        }
        // When there is an assignment, its maximum is used even when null, and maxPoints is
        // ignored.
        Double max = assignment != null ? assignment.maxPoints : maxPoints;
        // A zero or negative maximum skips the points branch, so there is no division by zero.
        if (max != null && max > 0) {
            if (scale != null && scale.type != GradingScaleType.GRADING_SCALE_TYPE_PERCENTAGE) {
                // Points become a percentage first: 18 out of 20 gives 90, which the scale then
                // formats.
                return scale.formatScore(grade * 100 / max);
            }
            return SCORE_FORMAT.format(grade) + " / " + SCORE_FORMAT.format(max);
        }
        // With no usable maximum, an assignment shows its bare points, without a percent sign.
        if (assignment != null) {
            return SCORE_FORMAT.format(grade);
        }
        if (scale != null) {
            return scale.formatScore(grade);
        }
        return SCORE_FORMAT.format(grade) + "%";
    }
}
