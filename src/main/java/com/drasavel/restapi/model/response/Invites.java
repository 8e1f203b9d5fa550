package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The user's pending invitations to one kind of realm. */
public class Invites {
    /**
     * Empty, not null, when the response has no invite key.
     */
    @SerializedName("invite")
    @Expose
    private List<Invite> inviteList = new ArrayList<>();

    public List<Invite> getInviteList() {
        return inviteList;
    }
}
