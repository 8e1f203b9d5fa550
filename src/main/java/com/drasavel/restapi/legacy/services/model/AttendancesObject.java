/*
 * Wraps the JSON "attendance" array as a list of AttendanceObject records, and the list stays null
 * when that key is absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AttendancesObject extends GenericJson {

    @Key("attendance")
    private ArrayList<AttendanceObject> attendances = null;

    public ArrayList<AttendanceObject> getAttendances() {
        return attendances;
    }
    
}
