/*
 * Request body that carries one section object under the JSON key "sections".
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class BulkSectionM extends GenericJson {

    @Key("sections")
    private BulkSectionObject bulkSectionsObj;

    public void setBulkCoursesObj(BulkSectionObject bulkSectionsObj) {
        this.bulkSectionsObj = bulkSectionsObj;
    }
}
