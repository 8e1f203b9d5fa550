/*
 * Maps an attendance response. The JSON "date" array becomes a list of AllDatesObject entries and
 * the "totals" object becomes an AttendanceTotalsM summary. Each is null when its key is absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AttendanceM extends GenericJson {

    @Key("date")
    private ArrayList<AllDatesObject> allDates = null;
    
    @Key("totals")
    private AttendanceTotalsM attendanceTotals = null;

    public ArrayList<AllDatesObject> getAllDates() {
        return allDates;
    }

    public AttendanceTotalsM getAttendanceTotals() {
        return attendanceTotals;
    }
}
