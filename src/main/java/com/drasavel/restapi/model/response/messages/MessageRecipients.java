package com.drasavel.restapi.model.response.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A page of the recipient search: the users whose names match. */
public class MessageRecipients {
    @SerializedName("recipients")
    @Expose
    private List<MessageRecipient> recipientList;

    /**
     * Never null; a missing list yields a fresh empty one on each call, so anything added to it is
     * lost.
     */
    public List<MessageRecipient> getRecipientList() {
        return recipientList == null ? new ArrayList<>() : recipientList;
    }
}
