/*
 * Gson model of one assignment. Every field is exposed, so each is read even when Gson skips
 * unexposed fields, and each getter returns null when the reply lacked that key.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An assignment of a section. */
public class Assignment {
    @Expose
    private Long id;

    @Expose
    private String title;

    @Expose
    private String description;

    @Expose
    private String due;

    /**
     * Kept as the raw string the reply holds; it is not turned into a boolean.
     */
    @SerializedName("allow_dropbox")
    @Expose
    private String allowDropbox;

    @SerializedName("grade_item_id")
    @Expose
    private Long gradeItemId;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDue() {
        return due;
    }

    public String getAllowDropbox() {
        return allowDropbox;
    }

    public Long getGradeItemId() {
        return gradeItemId;
    }
}
