/*
 * Envelope that places a BulkCourseObject under the JSON "courses" key. It has a setter but no
 * getter.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class BulkCourseM extends GenericJson {

    @Key("courses")
    private BulkCourseObject bulkCoursesObj;

    public void setBulkCoursesObj(BulkCourseObject bulkCoursesObj) {
        this.bulkCoursesObj = bulkCoursesObj;
    }
}
