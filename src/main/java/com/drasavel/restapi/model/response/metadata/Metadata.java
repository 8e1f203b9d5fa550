/*
 * Gson-bound counts of a section's contents. Each snake_case count key maps to a camelCase
 * Integer, so a count the server leaves out reads as null, not zero, and callers must check for
 * null before unboxing.
 */
package com.drasavel.restapi.model.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** What a section holds: how many items of each kind. */
public class Metadata {
    @Expose
    private Long id;

    @SerializedName("assignment_count")
    @Expose
    private Integer assignmentCount;

    @SerializedName("discussion_count")
    @Expose
    private Integer discussionCount;

    @SerializedName("document_count")
    @Expose
    private Integer documentCount;

    @SerializedName("page_count")
    @Expose
    private Integer pageCount;

    public Long getId() {
        return id;
    }

    public Integer getAssignmentCount() {
        return assignmentCount;
    }

    public Integer getDiscussionCount() {
        return discussionCount;
    }

    public Integer getDocumentCount() {
        return documentCount;
    }

    public Integer getPageCount() {
        return pageCount;
    }
}
