package com.drasavel.app.util.apihelpers.gradeFormatters;

/**
 * The kinds of grading scale a section uses. The server sends the kind as a number, which is the constant's
 * position here (GradingScaleType.values()[type]).
 */
public enum GradingScaleType {
    /** Grades are shown as points or as a percentage. */
    GRADING_SCALE_TYPE_PERCENTAGE,
    /** Letter (or other named) levels, each from a percentage cutoff up. */
    GRADING_SCALE_TYPE_SCALE,
    /** The percentage is shown as points out of the scale's highest level. */
    GRADING_SCALE_TYPE_POINTS,
    /** A rubric: graded in points, criteria by criteria. */
    GRADING_SCALE_TYPE_RUBRIC;

    /**
     * The server's number is the ordinal, so a new constant may only be added after the last one.
     */
    public int getValue() {
        return ordinal();
    }
}
