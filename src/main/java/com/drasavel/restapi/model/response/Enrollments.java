package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A page of a section's enrollments, with how many there are in all. */
public class Enrollments {
    @SerializedName("enrollment")
    @Expose
    private List<Enrollment> enrollmentList = new ArrayList<>();

    /**
     * Text, unlike the Integer totals elsewhere; Gson reads a JSON number into it as its digits.
     */
    @Expose
    private String total;

    public List<Enrollment> getEnrollmentList() {
        return enrollmentList;
    }

    public String getTotal() {
        return total;
    }
}
