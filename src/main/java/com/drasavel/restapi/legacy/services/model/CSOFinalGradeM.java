/*
 * Final grades for one enrollment: the enrollment id string plus a list of PeriodObject entries
 * from the "period" key. Either is null when absent.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class CSOFinalGradeM extends GenericJson {

    @Key("enrollment_id")
    private String enrollment_id = null;

    @Key("period")
    private ArrayList<PeriodObject> periods = null;

    public String getEnrollment_id() {
        return enrollment_id;
    }

    public ArrayList<PeriodObject> getPeriods() {
        return periods;
    }

}
