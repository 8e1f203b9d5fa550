package com.drasavel.app.util.apihelpers;

import android.content.Context;

import com.drasavel.app.R;
import com.drasavel.app.logging.Log;
import com.drasavel.app.util.apihelpers.gradeFormatters.GradeScaleInfo;

import com.google.api.client.util.Data;

import java.text.DecimalFormat;
import java.util.HashMap;

public final class GradesUtils {
    public static final GradesUtils INSTANCE = new GradesUtils();

    private static final String TAG = GradesUtils.class.getSimpleName();
    /**
     * At most two fraction digits and no trailing zeros, e.g. 87.456 gives "87.46" and 90.0 gives
     * "90".
     */
    private static final DecimalFormat SCORE_FORMAT = new DecimalFormat("###.##");

    private GradesUtils() {
    }

    /**
     * Format and return a category score. If the scale id is missing, 0 or not in the
     * scale map, it's formatted as a percent score. Otherwise, the grade scale formats it.
     *
     * @param categoryGradeObject Grade category object
     * @return the formatted score, or the "not available" text if there is no score
     */
    public String formatCategoryScore(GradesUSOResourcev3.GradeCategoryObject categoryGradeObject,
                                      HashMap<Long, GradeScaleInfo> gradeScaleMap, Context context) {
        String categoryScore;

        // Data.NULL_DOUBLE is the Google client's marker for an explicit JSON null, checked by
        // identity alongside a plain null.
        if (categoryGradeObject.grade == Data.NULL_DOUBLE || categoryGradeObject.grade == null) {
            Log.d(TAG, "Grade category : " + categoryGradeObject.title + " Score : null");

            categoryScore = context.getString(R.string.generic_not_available);
        } else {
            // gradeScaleMap is only read when scaleId is non-null and non-zero, and must not be
            // null then.
            if (categoryGradeObject.scaleId == null || categoryGradeObject.scaleId == 0 ||
                    !gradeScaleMap.containsKey(categoryGradeObject.scaleId)) { // If the scale is 0 (percentage)
                categoryScore = SCORE_FORMAT.format(categoryGradeObject.grade) + "%";
            } else {
                // containsKey above means the scale was found, unless the map stores a null value
                // for this id.
                categoryScore = gradeScaleMap.get(categoryGradeObject.scaleId).formatScore(categoryGradeObject.grade);
            }
        }

        return categoryScore;
    }
}
