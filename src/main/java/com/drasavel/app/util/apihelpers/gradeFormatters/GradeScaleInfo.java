package com.drasavel.app.util.apihelpers.gradeFormatters;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A section's grading scale: its kind, whether the numeric score is hidden, and its levels. Formats a percentage
 * score the way the scale shows it.
 */
public class GradeScaleInfo {
    /**
     * At most two decimals, no trailing zeros: 87.456 shows as "87.46", 90.0 as "90".
     */
    private static final DecimalFormat SCORE_FORMAT = new DecimalFormat("###.##");

    public final GradingScaleType type;
    public final boolean hideNumeric;
    public final List<GradeScaleLevel> levels;

    public GradeScaleInfo(GradingScaleType type, Boolean hideNumeric, List<GradeScaleLevel> levels) {
        this.type = type;
        // A null flag counts as showing the numeric score.
        this.hideNumeric = hideNumeric != null && hideNumeric;
        // A null list becomes empty, so levelFor returns null and a points scale falls back to the
        // percentage.
        this.levels = levels == null ? new ArrayList<GradeScaleLevel>() : levels;
    }

    /**
     * The level a percentage score reaches: the one with the highest cutoff at or below the score (null if the
     * score is below every cutoff).
     */
    public GradeScaleLevel levelFor(double percent) {
        GradeScaleLevel reached = null;
        for (GradeScaleLevel level : levels) {
            // The order of levels does not matter; on equal cutoffs the first one listed wins.
            if (level.cutoff <= percent && (reached == null || level.cutoff > reached.cutoff)) {
                reached = level;
            }
        }
        return reached;
    }

    /**
     * Formats a percentage score: a scale shows the level reached, followed by the percentage unless the numeric
     * score is hidden; a points scale shows the points out of its highest level; otherwise the percentage.
     */
    public String formatScore(Double percent) {
        if (percent == null) {
            return null;
        }
        if (type == GradingScaleType.GRADING_SCALE_TYPE_SCALE) {
            GradeScaleLevel level = levelFor(percent);
            if (level == null) {
                return SCORE_FORMAT.format(percent) + "%";
            }
            return hideNumeric ? level.grade : level.grade + " (" + SCORE_FORMAT.format(percent) + "%)";
        }
        if (type == GradingScaleType.GRADING_SCALE_TYPE_POINTS && !levels.isEmpty()) {
            // Example: a single level with cutoff 20 gives top 20, so 85% shows as "17 / 20".
            float top = 0;
            for (GradeScaleLevel level : levels) {
                top = Math.max(top, level.cutoff);
            }
            return SCORE_FORMAT.format(percent * top / 100) + " / " + SCORE_FORMAT.format(top);
        }
        return SCORE_FORMAT.format(percent) + "%";
    }
}
