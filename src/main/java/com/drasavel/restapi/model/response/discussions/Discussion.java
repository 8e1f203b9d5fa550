/*
 * A Gson-bound discussion: num_comments maps to numComments, and uid holds a user id as a number.
 * All fields are boxed or references, so missing keys read as null.
 */
package com.drasavel.restapi.model.response.discussions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A discussion of a realm. */
public class Discussion {
    @Expose
    private Long id;

    @Expose
    private String title;

    @Expose
    private String body;

    @Expose
    private Long uid;

    @SerializedName("num_comments")
    @Expose
    private Integer numComments;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Long getUid() {
        return uid;
    }

    public Integer getNumComments() {
        return numComments;
    }
}
