/*
 * One attendance record that ties an enrollment id to a date, a numeric status and a comment. The
 * fields are public and also have getters and setters, so callers can build a record in code and
 * have GenericJson serialize it under these keys.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class AttendanceObject extends GenericJson {
    
    @Key("enrollment_id")
    public String enrollment_id = null;
    
    @Key("date")
    public String date = null;
    
    /**
     * Integer rather than int, so an absent status stays null instead of defaulting to zero.
     */
    @Key("status")
    public Integer status = null;
    
    @Key("comment")
    public String comment = null;

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getEnrollment_id() {
        return enrollment_id;
    }

    public Integer getStatus() {
        return status;
    }
    
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnrollment_id(String enrollment_id) {
        this.enrollment_id = enrollment_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
