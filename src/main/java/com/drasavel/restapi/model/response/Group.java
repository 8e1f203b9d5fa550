/*
 * A Gson-bound group record; its id is a String, unlike the Long ids of many response types here,
 * so compare it as text.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;

/** A group the user may belong to. */
public class Group {
    @Expose
    private String id;

    @Expose
    private String title;

    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
