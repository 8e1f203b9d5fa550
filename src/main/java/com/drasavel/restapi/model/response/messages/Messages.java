package com.drasavel.restapi.model.response.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A message folder (inbox or sent) as listed, with how many of its messages are unread. */
public class Messages {
    /**
     * Primitive, so a missing count reads as 0.
     */
    @SerializedName("unread_count")
    @Expose
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
