/*
 * Gson reads the "grading_scale" array into GradingScale objects; the list starts empty, so a
 * missing key gives no scales rather than null.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A section's grading scales. */
public class GradingScales {
    @SerializedName("grading_scale")
    @Expose
    private List<GradingScale> gradingScaleList = new ArrayList<>();

    public List<GradingScale> getGradingScaleList() {
        return gradingScaleList;
    }
}
