/*
 * Gson reads the "section" array into Section objects; the list starts empty, so an answer without
 * the key yields no sections.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A list of sections. */
public class Sections {
    @SerializedName("section")
    @Expose
    private List<Section> sectionList = new ArrayList<>();

    public List<Section> getSectionList() {
        return sectionList;
    }
}
