package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.Key;

public class BulkCourseM extends BaseModel {

    @Key("courses")
    private BulkCourseObject bulkCoursesObj;

    public void setBulkCoursesObj(BulkCourseObject bulkCoursesObj) {
        this.bulkCoursesObj = bulkCoursesObj;
    }
}
