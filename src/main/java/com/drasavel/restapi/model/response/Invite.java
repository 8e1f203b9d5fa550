package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An invitation for the user to join a group or section. */
public class Invite {
    @Expose
    private Long id;

    @SerializedName("realm_id")
    @Expose
    private Long realmId;

    @Expose
    private String name;

    public Long getId() {
        return id;
    }

    public Long getRealmId() {
        return realmId;
    }

    /** The title of the group or section. */
    public String getName() {
        return name;
    }
}
