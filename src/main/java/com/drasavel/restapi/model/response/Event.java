/*
 * Gson model of one calendar event. Every field is exposed, and each getter returns null when the
 * reply lacked that key.
 */
package com.drasavel.restapi.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A calendar event of a user, school, section or group. */
public class Event {
    @Expose
    private Long id;

    @Expose
    private String title;

    @Expose
    private String description;

    /**
     * start and end stay the strings the reply sends; nothing here parses them into dates.
     */
    @Expose
    private String start;

    /**
     * all_day and has_end arrive as Integer flags rather than booleans, so callers compare the
     * number.
     */
    @SerializedName("all_day")
    @Expose
    private Integer allDay;

    @SerializedName("has_end")
    @Expose
    private Integer hasEnd;

    @Expose
    private String end;

    @Expose
    private String realm;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public Integer getAllDay() {
        return allDay;
    }

    public Integer getHasEnd() {
        return hasEnd;
    }

    public String getEnd() {
        return end;
    }

    public String getRealm() {
        return realm;
    }
}
