/*
 * Wraps the JSON "grade" array as a list of GradeAssignmentObject entries. The setter lets a
 * caller replace the whole list, for example before CSOGradeM.setGrades.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class CSOGradesObject extends GenericJson {

    @Key("grade")
    private ArrayList<GradeAssignmentObject> grades = null;
    
    public ArrayList<GradeAssignmentObject> getGrades() {
        return grades;
    }

    public void setGrades(ArrayList<GradeAssignmentObject> grades) {
        this.grades = grades;
    }

}
