package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AttendanceStatusM extends BaseModel {

    @Key("status")
    private ArrayList<AttendanceStatusObject> status = null;

    public ArrayList<AttendanceStatusObject> getStatuses() {
        return status;
    }
    
}
