/*
 * Pairs a numeric status code with the attendance records that have it. The "attendances" key
 * holds a wrapper object, and its inner list is reached through AttendancesObject.getAttendances.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class AttendanceStatusObject extends GenericJson {

    @Key("status_code")
    private Integer status_code = null;
    
    @Key("attendances")
    private AttendancesObject attendances = null;

    public AttendancesObject getAttendancesObject() {
        return attendances;
    }

    public Integer getStatus_code() {
        return status_code;
    }
    
    
}
