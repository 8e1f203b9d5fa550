package com.drasavel.app.util.apihelpers.gradeFormatters;

/**
 * One level of a grading scale: its name (a letter grade, null for a points scale) and the value it starts at
 * (the percentage cutoff, or the points of a points scale).
 */
public class GradeScaleLevel {
    public final String grade;
    /**
     * Compared inclusively: a score equal to the cutoff reaches this level.
     */
    public final float cutoff;

    public GradeScaleLevel(String grade, float cutoff) {
        this.grade = grade;
        this.cutoff = cutoff;
    }
}
