/*
 * Gson reads the "notification" array into Notification objects in the order the server sends
 * them; the list starts empty, so a missing key reads as none.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The user's notifications, newest first. */
public class Notifications {
    @SerializedName("notification")
    @Expose
    private List<Notification> notificationList = new ArrayList<>();

    public List<Notification> getNotificationList() {
        return notificationList;
    }
}
