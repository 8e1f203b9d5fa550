/*
 * Wraps the JSON "total" array as a list of AttendanceTotalObject rows, and the list stays null
 * when that key is absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class AttendanceTotalsM extends GenericJson {
    
    @Key("total")
    private ArrayList<AttendanceTotalObject> totals = null;

    public ArrayList<AttendanceTotalObject> getTotals() {
        return totals;
    }

}
