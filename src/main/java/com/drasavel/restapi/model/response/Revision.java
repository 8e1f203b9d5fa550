/*
 * A Gson-bound record of one submission revision. id and revisionId come from separate JSON keys,
 * and module_id maps to moduleId. draft stays the raw Integer the server sends, not a boolean.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A revision of a submission to an assignment, event or document. */
public class Revision {
    @Expose
    private Long id;

    @SerializedName("revision_id")
    @Expose
    private Long revisionId;

    @SerializedName("module_id")
    @Expose
    private Long moduleId;

    @Expose
    private Long uid;

    @Expose
    private Long created;

    @Expose
    private String title;

    /**
     * Boxed, so a missing draft key reads as null rather than zero; callers must check before
     * unboxing.
     */
    @Expose
    private Integer draft;

    public Long getId() {
        return id;
    }

    public Long getRevisionId() {
        return revisionId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public Long getUid() {
        return uid;
    }

    public Long getCreated() {
        return created;
    }

    public String getTitle() {
        return title;
    }

    public Integer getDraft() {
        return draft;
    }
}
