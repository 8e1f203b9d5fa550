/*
 * Grade response with three parts: the "grades" wrapper of per-assignment grades, a list of
 * grading periods, and a list of final grades that are each tied to an enrollment.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class CSOGradeM extends GenericJson {

    @Key("grades")
    private CSOGradesObject grades = null;

    @Key("period")
    private ArrayList<PeriodObject> periods = null;

    @Key("final_grade")
    private ArrayList<CSOFinalGradeM> finalGrades = null;

    /**
     * Returns the wrapper, not the list. Call getGrades on it to reach the GradeAssignmentObject
     * entries.
     */
    public CSOGradesObject getAllGrades() {
        return grades;
    }
    
    public ArrayList<CSOFinalGradeM> getFinalGrades() {
        return finalGrades;
    }

    public ArrayList<PeriodObject> getPeriods() {
        return periods;
    }

    public void setGrades(CSOGradesObject grades) {
        this.grades = grades;
    }
    
}
