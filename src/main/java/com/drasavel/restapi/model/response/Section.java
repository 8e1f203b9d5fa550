/*
 * A Gson-bound course section: the snake_case keys course_title and section_title map to camelCase
 * fields, and the id stays a String as the JSON gives it.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A course section. */
public class Section {
    @Expose
    private String id;

    @SerializedName("course_title")
    @Expose
    private String courseTitle;

    @SerializedName("section_title")
    @Expose
    private String sectionTitle;

    public String getId() {
        return id;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }
}
