/*
 * Wraps the JSON "status" array as a list of AttendanceStatusObject entries, returned by
 * getStatuses. The list is null when the key is absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AttendanceStatusM extends GenericJson {

    @Key("status")
    private ArrayList<AttendanceStatusObject> status = null;

    public ArrayList<AttendanceStatusObject> getStatuses() {
        return status;
    }
    
}
