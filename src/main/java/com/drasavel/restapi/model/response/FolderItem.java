package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;

/** An item of a section's materials folder: a folder, assignment, discussion, document, page, .... */
public class FolderItem {
    @Expose
    private Long id;

    @Expose
    private String title;

    @Expose
    private String body;

    /**
     * A plain string, not an enum, so an item kind this code does not know still deserializes.
     */
    @Expose
    private String type;

    @Expose
    private String location;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }
}
