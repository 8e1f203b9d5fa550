/*
 * Holds the course list under the "course" key. Set inside BulkCourseM, it yields the nesting
 * courses, then course, then the array of CourseObject entries.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class BulkCourseObject extends GenericJson {

    @Key("course")
    private ArrayList<CourseObject> bulkCourses;

    public ArrayList<CourseObject> getBulkCourses() {
        return bulkCourses;
    }

    public void setBulkCourses(ArrayList<CourseObject> bulkCourses) {
        this.bulkCourses = bulkCourses;
    }
}
