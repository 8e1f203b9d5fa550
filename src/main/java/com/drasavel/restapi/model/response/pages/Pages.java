/*
 * Gson reads the "page" array and the server's total. The list starts empty, so a missing key
 * gives no pages; total is not derived from the list.
 */
package com.drasavel.restapi.model.response.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** A realm's pages. */
public class Pages {
    @SerializedName("page")
    @Expose
    private List<Page> pageList = new ArrayList<>();

    @Expose
    private Integer total;

    public List<Page> getPageList() {
        return pageList;
    }

    public Integer getTotal() {
        return total;
    }
}
