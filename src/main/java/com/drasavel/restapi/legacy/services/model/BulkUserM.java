/*
 * Envelope that places a BulkUserObject under the JSON "users" key, set through its only method.
 */
package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.json.GenericJson;

import com.google.api.client.util.Key;

public class BulkUserM extends GenericJson {

    @Key("users")
    private BulkUserObject bulkUsersObj;

    public void setBulkUsersObj(BulkUserObject bulkUsersObj) {
        this.bulkUsersObj = bulkUsersObj;
    }
}
