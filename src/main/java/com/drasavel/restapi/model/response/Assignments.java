/*
 * Gson model of a page of assignments read from the JSON key "assignment", with a total count.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A page of a section's assignments. */
public class Assignments {
    /**
     * Starts as an empty list, so it stays empty rather than null when the reply has no
     * "assignment" key.
     */
    @SerializedName("assignment")
    @Expose
    private List<Assignment> assignmentList = new ArrayList<>();

    @Expose
    private Integer total;

    public List<Assignment> getAssignmentList() {
        return assignmentList;
    }

    public Integer getTotal() {
        return total;
    }
}
