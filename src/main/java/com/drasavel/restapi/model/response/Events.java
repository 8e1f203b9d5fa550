/*
 * Gson model of a list of events read from the JSON key "event", with an optional total.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/** Calendar events, soonest first, with their count when asked for. */
public class Events {
    /**
     * Empty rather than null when the reply has no "event" key, since Gson builds the object
     * through its no-argument constructor, which runs this initializer.
     */
    @SerializedName("event")
    @Expose
    private List<Event> eventList = new ArrayList<>();

    @Expose
    private Integer total;

    public List<Event> getEventList() {
        return eventList;
    }

    public Integer getTotal() {
        return total;
    }
}
