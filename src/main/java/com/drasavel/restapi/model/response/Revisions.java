/*
 * Gson reads the "revision" array into Revision objects; the list starts empty, so an answer
 * without that key yields no revisions.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** Revisions of a submission. */
public class Revisions {
    @SerializedName("revision")
    @Expose
    private List<Revision> revisionList = new ArrayList<>();

    public List<Revision> getRevisionList() {
        return revisionList;
    }
}
