/*
 * Wraps the JSON "imports" array as a list of CollectionResourceObject entries. A getter and a
 * setter let the list be read after parsing or replaced before serializing.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class CollectionImportsObject extends GenericJson {
    
    @Key("imports")
    private ArrayList<CollectionResourceObject> importsList = null;

    public ArrayList<CollectionResourceObject> getImportsList() {
        return importsList;
    }

    public void setImportsList(ArrayList<CollectionResourceObject> importsList) {
        this.importsList = importsList;
    }
}
