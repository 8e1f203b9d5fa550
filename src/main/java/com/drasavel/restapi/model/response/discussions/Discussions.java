/*
 * Gson reads the "discussion" array and the server's total. The list starts empty, so a missing
 * key gives no discussions, and total is not derived from the list.
 */
package com.drasavel.restapi.model.response.discussions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A realm's discussions. */
public class Discussions {
    @SerializedName("discussion")
    @Expose
    private List<Discussion> discussionList = new ArrayList<>();

    @Expose
    private Integer total;

    public List<Discussion> getDiscussionList() {
        return discussionList;
    }

    public Integer getTotal() {
        return total;
    }
}
