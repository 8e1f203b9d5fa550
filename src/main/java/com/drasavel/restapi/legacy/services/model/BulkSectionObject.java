/*
 * Holds SectionObject entries under the "section" key. Its accessors are named getBulkCourses and
 * setBulkCourses, but they read and write this section list.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class BulkSectionObject extends GenericJson {

    @Key("section")
    private ArrayList<SectionObject> bulkSections;

    public ArrayList<SectionObject> getBulkCourses() {
        return bulkSections;
    }

    public void setBulkCourses(ArrayList<SectionObject> bulkSections) {
        this.bulkSections = bulkSections;
    }
}
