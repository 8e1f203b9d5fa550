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

    /** "groups" or "sections": which list of the user's invitations it came in (RequestsApiHelper sets it). */
    private transient String realm;

    public Long getId() {
        return id;
    }

    public Long getRealmId() {
        return realmId;
    }

    /**
     * Must run after parsing for isGroupInvite or isSectionInvite to answer true.
     */
    public void setRealm(String realm) {
        this.realm = realm;
    }

    /**
     * Both checks are false until setRealm runs, since Gson skips transient fields.
     */
    public boolean isGroupInvite() {
        return "groups".equals(realm);
    }

    public boolean isSectionInvite() {
        return "sections".equals(realm);
    }

    /** The title of the group or section. */
    public String getName() {
        return name;
    }
}
