package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;

/** Something that happened for the user (a comment, a grade, …), and whether they have seen it. */
public class Notification {
    @Expose
    private Long id;

    @Expose
    private String message;

    @Expose
    private Long created;

    /**
     * Primitive, so a missing or null viewed reads as 0 and the notification counts as unseen.
     */
    @Expose
    private int viewed;

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    /** When it happened (Unix seconds). */
    public Long getCreated() {
        return created;
    }

    public boolean isViewed() {
        return viewed == 1;
    }
}
